/*
 * Caches bitmaps decoded from files, with one shared, reference-counted BitmapResource per File,
 * and decodes them off the calling thread one at a time. fetchBitmap finds or creates the resource
 * and counts a use. A new load's AsyncTask joins the static _pool queue, and advancePoll starts
 * only the head's task, so the next load begins when the previous one completes or is released.
 * Every static method locks _resources. Each release lowers the count and, at zero, recycles the
 * bitmap and drops the resource from both map and queue.
 */
package gartevo.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import gartevo.signals.Signal;
import gartevo.signals.SignalListener;

public class AsyncBitmapLoader {

	/**
	 * Keyed by File, so equal File objects share one resource; an entry lives from its first fetch
	 * until its usage falls to zero.
	 */
	private static HashMap<File, BitmapResource> _resources = new HashMap<File, AsyncBitmapLoader.BitmapResource>();
	
	/**
	 * Load queue in request order; advancePoll only ever starts the entry at index 0.
	 */
	private static ArrayList<BitmapResource> _pool = new ArrayList<AsyncBitmapLoader.BitmapResource>();
	
	public static BitmapResource fetchBitmap(final File file, final SignalListener<Bitmap> onComplete) {
		
		BitmapResource resource;
		
	    synchronized (_resources) {
			
	    	resource = _resources.get(file);
			
			if(resource == null) {
				resource = new BitmapResource(file);
				_resources.put(file, resource);
			}
			
			// The use is counted even when the bitmap is already cached, so every fetch needs a
			// matching release.
			resource.fetchBitmap(onComplete);
			
		}
	    
	    return resource;
	    
	}
	
	public static void releaseBitmap(Bitmap bitmap) {
		
		synchronized (_resources) {
    		
			// Linear scan matching by reference; only the first matching resource is released, and
			// only once.
			for(Map.Entry<File, BitmapResource> e : _resources.entrySet()) {
	    		if(e.getValue().getBitmap() == bitmap) {
	    			releaseBitmap(e.getKey());
	    			break;
	    		}
	    	}
    	
		}
		
	}
	
	public static void releaseBitmap(File file) {
    	
		synchronized (_resources) {
    		
    		final BitmapResource resource = _resources.get(file);
	    	releaseBitmap(resource);
    	
		}
		
    }
    
    public static void releaseBitmap(BitmapResource resource) {
    	
		synchronized (_resources) {
    		
    		if(resource != null) {
				resource.releaseBitmap();
				// At zero the resource leaves both map and queue, so a later fetch of the same
				// file builds a new resource and decodes again.
				if(resource.getUsage() <= 0) {
					removeFromPoll(resource);
		    		_resources.remove(resource.getFile());
				}
    		}
	    	
    	}
		
    }
    
    protected static void addToPoll(final BitmapResource resource) {
    	
		synchronized (_resources) {
    		
    		if(resource != null) {
				_pool.add(resource);
			}
    		
    		// If the queue was empty, the added resource is now the head and its task starts here.
    		advancePoll();
    	
		}
		
    }

    protected static void removeFromPoll(final BitmapResource resource) {
    	
		synchronized (_resources) {
    		
    		if(resource != null) {
    			_pool.remove(resource);
    		}
    		
    		advancePoll();
    	
		}
		
    }

    /**
     * Only the head entry is examined. A head with no loader, already loaded, or whose loader
     * finished without loading is dropped, which recurses to the next head. A pending head is
     * started.
     */
    protected static void advancePoll() {
    	
		synchronized (_resources) {
    		
    		if(_pool.size() == 0) {
    			return;
    		}
    		
    		BitmapResource head = _pool.get(0);

    		if(head._loader == null) {
    			removeFromPoll(head);
    		}
    		else if(head._loaded) {
    			removeFromPoll(head);
    		}
    		else if(head._loader.getStatus() == AsyncTask.Status.PENDING) {
    			// A running head is left alone; its completion calls removeFromPoll, which
    			// recurses into this method for the next head.
    			head._loader.execute(head._file);
    		}
    		else if(head._loader.getStatus() == AsyncTask.Status.FINISHED) {
    			removeFromPoll(head);
    		}
    	
		}
		
    }
	
	public static class BitmapResource {
		
		private File _file;
		private int _usage = 0;
		private AsyncTask<File, Void, Bitmap> _loader;
		private Bitmap _bitmap = null;
		private Boolean _loaded = false;
				
		public Signal<Bitmap> onLoadComplete = new Signal<Bitmap>();
		
		public BitmapResource(File file) {
			_file = file;
			_usage = 0;
		}
		
		public synchronized File getFile() {
			return _file;
		}
		
		public synchronized Bitmap getBitmap() {
			return _bitmap;
		}
		
		public synchronized Boolean isLoaded() {
			return _loaded;
		}
		
		public synchronized int getUsage() {
			return _usage;
		}
		
		/**
		 * Callbacks are registered with addOnce, so each fires for one completion. An already
		 * loaded resource returns before registration, so the callback is never called for it.
		 */
		protected synchronized void fetchBitmap(SignalListener<Bitmap> callback) {
			
			_usage ++;
			
			if(isLoaded()) {
				return;
			}

			if(callback != null) {
				onLoadComplete.addOnce(callback);
			}
			
			// A load is already queued or running, and the callback just added will fire when it
			// ends.
			if(_loader != null) {
				return;
			}
			
			// A missing file completes at once with a null bitmap and marks the resource loaded,
			// so later fetches return early and no task is queued.
			if((_file == null) || (!_file.exists())) {
				_loaded = true;
				onLoadComplete.dispatch(null);
		        return;
			}
			
			_loader = new AsyncTask<File, Void, Bitmap>() {
	
				@Override
			    protected Bitmap doInBackground(File... params) {
					
			        File file = params[0];
			        
			        Bitmap bitmap = null;
			        
			        try {
			        	
			        	FileInputStream inputStream = new FileInputStream(file);
			        	// Any exception leaves bitmap null, and that null reaches the listeners
			        	// the same way a missing file's does.
			        	bitmap = BitmapFactory.decodeFileDescriptor(inputStream.getFD());
			        	inputStream.close();
			        	
			        }
			        catch (Exception e) {
			        }
			        
			    	if (isCancelled()) {
			        	bitmap = null;
			        }
			    	
			        return bitmap;
			        
			    }
	
				@Override
			    protected void onPostExecute( Bitmap result ) {
			        onLoadComplete(result);
			    }
			    
			};
			
			addToPoll(this);
			
		}
	
		private void onLoadComplete(Bitmap bitmap) {
			
			// The map's lock is taken before the resource's, in the order fetchBitmap and
			// releaseBitmap take them, so a load ending meanwhile cannot deadlock with them.
			synchronized (_resources) {
				synchronized (this) {
					
					_loaded = true;
					_loader = null;
					_bitmap = bitmap;
					
					// Listeners run while both locks are held, before the queue advances to the
					// next load.
					onLoadComplete.dispatch(bitmap);
			        removeFromPoll(this);
					
				}
			}
			
		}
		
		protected synchronized void releaseBitmap() {
			
			_usage --;
			
			if(_usage > 0) {
				return;
			}
			
			if(_loader != null) {
				// With cancel(false) a running decode may finish, but AsyncTask then skips
				// onPostExecute, so onLoadComplete is not reached for it.
				_loader.cancel(false);
				_loader = null;
			}
			
			if(_bitmap != null) {
				
				_bitmap.recycle();
				_bitmap = null;
				
				if(_file != null) {
					Log.i("", "RECYCLE: " + _file.getName());
				}
				else {
					Log.i("", "RECYCLE");
				}
				
			}
			
			// Drops callbacks still waiting on the cancelled load; with _loaded false, a later
			// fetch on this object loads again.
			onLoadComplete.removeAll();
			
			_loaded = false;
			
		}
		
	}
	
}
