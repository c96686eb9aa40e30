/*
 * Describes named screen resolutions with a precomputed width-to-height aspect ratio, and keeps a
 * registry of every instance created, which getScreenSize searches by name, ignoring case.
 */
package gartevo.utils;

import android.annotation.SuppressLint;

import java.util.ArrayList;
import java.util.List;

public class ScreenSize {

	/**
	 * Declared before the constants so the list exists when their constructors add themselves,
	 * since static initializers run in text order.
	 */
	private static List<ScreenSize> sizes = new ArrayList<ScreenSize>();
	
	public static final ScreenSize WSVGA = new ScreenSize("WSVGA", 1024, 600);
	
	public static final ScreenSize XGA = new ScreenSize("XGA", 1024, 768);
	public static final ScreenSize XGA_PLUS = new ScreenSize("XGA_PLUS", 1152, 864);

	public static final ScreenSize WXGA = new ScreenSize("WXGA", 1280, 800);
	public static final ScreenSize WXGA_PLUS = new ScreenSize("WXGA_PLUS", 1440, 900);

	public static final ScreenSize WUXGA = new ScreenSize("WUXGA", 1920, 1200);
	
	public static final ScreenSize FHD = new ScreenSize("FHD", 1920, 1080);
	
	public final String name;
	public final int width;
	public final int heigth;
	public final float aspect;
	
	public ScreenSize(String name, int width, int height) {
		this.name = name;
		this.width = width;
		heigth = height;
		// Float division: 1024 by 600 gives about 1.7067.
		this.aspect = (float)width / (float)height;
		ScreenSize.sizes.add(this);
	}
	
	@SuppressLint("DefaultLocale")
	public static ScreenSize getScreenSize(String name) {
		// Searches in creation order, so the first instance with a matching name wins; a null name
		// throws NullPointerException.
		for(ScreenSize s : sizes) {
			if(s.name.toLowerCase().equals(name.toLowerCase())) {
				return s;
			}
		}
		
		return null;
	}
	
}
