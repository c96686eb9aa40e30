package gartevo.net;

public class URLUtil {

	/**
	 * The last segment of a URL path, e.g. "b.mp3" for "/a/b.mp3"; empty when the path ends with a
	 * slash, null for a null path.
	 */
	public static String getFilename(String path) {
		if (path == null) return null;
		return path.substring(path.lastIndexOf('/') + 1);
	}
}
