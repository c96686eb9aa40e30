/*
 * Maps font names to asset paths registered through addTypeface, then loads each path's Typeface
 * from the app's assets once. The result is cached by path, so names sharing a path share one
 * Typeface. Unknown names and failed loads give null.
 */
package gartevo.utils;

import android.content.Context;
import android.graphics.Typeface;
import android.util.Log;

import java.util.Hashtable;

public class CustomTypeface {
	
    private static final Hashtable<String, Typeface> cache = new Hashtable<String, Typeface>();
    /**
     * Font name to asset path; registering a name again replaces its path.
     */
    private static final Hashtable<String, String> fontLocations = new Hashtable<String, String>();
    
    public static void addTypeface(String fontName, String fontLocation) {
    	synchronized (CustomTypeface.class) {
			fontLocations.put(fontName, fontLocation);
    	}
    }
    
    public static boolean supportsTypeface(String fontName) {
    	synchronized (CustomTypeface.class) {
	    	String fontLocation = fontLocations.get(fontName);
	    	return fontLocation != null;
    	}
    }
    
    public static Typeface getTypeface(Context context, String fontName) {
	    String fontLocation = fontLocations.get(fontName);
	    if(fontLocation != null) {
	    	return loadCustomTypeface(context, fontLocation);
	    }
	    else {
	        return null;
	    }
    }
    
    private static Typeface loadCustomTypeface(Context context, String fontLocation) {
        synchronized (CustomTypeface.class) {
			if (!cache.containsKey(fontLocation)) {
			        Typeface t;
			        try {
			            t = Typeface.createFromAsset(context.getAssets(), fontLocation);
			        } catch (Exception e) {
			        	Log.e("", "Could not get typeface '" + fontLocation
			                    + "' because " + e.getMessage());
			            // A failed load is not cached, so each later call for that path tries
			            // again and logs again.
			            return null;
			        }
			        cache.put(fontLocation, t);
			}
			return cache.get(fontLocation);
        }
    }

}
