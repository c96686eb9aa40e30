/*
 * Decodes bitmaps from files synchronously on the calling thread and shares them by File with a
 * reference count. getBitmap either returns the cached bitmap and counts a use, or decodes and
 * caches it with a count of one. Each release lowers the count and, at zero, recycles the bitmap
 * and drops the entry. All access is serialized on the _bitmaps map.
 */
package gartevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.HashMap;
import java.util.Map;

public class LocalBitmapLoader {

	private static HashMap<File, BitmapResource> _bitmaps = new HashMap<File, LocalBitmapLoader.BitmapResource>();
	
	public static Bitmap getBitmap(File file) {
		
		// The shared map is the lock, as callers pass different File instances for one file.
		synchronized (_bitmaps) {
		
			BitmapResource resource = _bitmaps.get(file);
			
			if(resource != null) {
				resource.usage++;
				return resource.bitmap;
			}
			
			// Missing files and failed decodes return null and are not cached, so they need no
			// release and are tried again on the next call.
			if((file == null) || (!file.exists())) {
				return null;
			}
			
			Bitmap bitmap = null;
			
			try {
	        	FileInputStream inputStream = new FileInputStream(file);
	        	bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD());
	        	inputStream.close();
			} catch (Exception e) {
			}
			
			if(bitmap != null) {
				resource =  new BitmapResource(bitmap);
				_bitmaps.put(file, resource);
			}
			
			return bitmap;
			
		}
        		
	}
	
	public static void releaseBitmap(Bitmap bitmap) {
    	
		synchronized (_bitmaps) {
		
			for(Map.Entry<File, BitmapResource> e : _bitmaps.entrySet()) {
	    		// Matches by reference and releases the first hit once; an unknown bitmap is
	    		// ignored.
	    		if(e.getValue().bitmap == bitmap) {
	    			releaseBitmap(e.getKey());
	    			break;
	    		}
	    	}
		
		}
		
    }
    
    public static void releaseBitmap(File file) {
    	
    	synchronized (_bitmaps) {
		
    		BitmapResource resource = _bitmaps.get(file);
    		
    		if(resource != null) {
    			resource.usage--;
    			// Once the count reaches zero the entry is removed, so a further release for that
    			// file finds nothing and does nothing.
    			if(resource.usage == 0) {
    				try {
	        			resource.bitmap.recycle();
	        			Log.i("", "RECYCLE (LOCAL)");
    				}
    				catch(Exception e) {
    				}
    				_bitmaps.remove(file);
    			}
    		}
    	
		}
    	
    }
	
	private static class BitmapResource {
		
		public Bitmap bitmap;
		public int usage;
		
		public BitmapResource(Bitmap bitmap) {
			this.bitmap = bitmap;
			usage = 1;
		}
		
	}
	
}
