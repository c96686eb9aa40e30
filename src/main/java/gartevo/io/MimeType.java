/*
 * Maps MIME type strings to a fixed set of media kinds. A static map built from the strings of
 * every constant lets fromString look up the lowercased input, while toString gives each
 * constant's first string.
 */
package gartevo.io;

import android.annotation.SuppressLint;

import java.util.HashMap;

public enum MimeType {
	AUDIO_MP3("audio/mpeg"),
	/**
	 * Both strings map to AUDIO_M3U; toString returns the first.
	 */
	AUDIO_M3U("audio/x-mpegurl", "audio/mpegurl"),
	VIDEO_MP4("video/mp4"),
	IMAGE_JPEG("image/jpeg"),
	APPLICATION_M3U8("application/x-mpegurl"),
	APPLICATION_ZIP("application/zip");
	
	private static HashMap<String, MimeType> _map = new HashMap<String, MimeType>();
	
	static {
		for (MimeType t : MimeType.values()) {
			for (String s : t._types)
				_map.put(s, t);
		}
	}
	
	protected String[] _types;
	
	MimeType(String... types) {
		_types = types;
	}
	
	@Override
	public String toString() {
		return _types[0];
	}
	
	@SuppressLint("DefaultLocale")
	public static MimeType fromString(String value) {
		return _map.get(value.toLowerCase());
	}
}
