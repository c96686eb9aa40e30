/*
 * Static helpers for Android file storage. They provide reference-counted lock objects per path,
 * resolve an AndroidStorage constant to a directory or a file inside it, read, write and append
 * whole files, and list and delete files. getFileLock and releaseFileLock must be called in pairs,
 * because a FileLock stays in the shared map until its usage count falls back to zero. The append,
 * write, read and open helpers catch exceptions and report failure as false or null instead of
 * throwing.
 */
package gartevo.io;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

public class FileUtils {

	//-----------------------------------------------------
	//
	// File-locks
	//
	//
	
	public static class FileLock {
		/**
		 * Absolute path that keys this lock in _fileLocks, used by releaseFileLock to remove the
		 * entry.
		 */
		public String path;
		public Object monitor = new Object();
		/**
		 * Number of getFileLock calls not yet matched by releaseFileLock; guarded by the
		 * _fileLocks monitor, not by this object.
		 */
		public int usage = 0;
	}
	/**
	 * Shared by all threads and keyed by absolute path, so two File objects naming the same file
	 * resolve to one FileLock.
	 */
	private static HashMap<String, FileLock> _fileLocks = new HashMap<String, FileLock>();
	
	/**
	 * Returns the one FileLock for the file's absolute path, creating it on first use and counting
	 * the caller, so threads asking for the same path get the same monitor object.
	 */
	public static FileLock getFileLock(File file) {
		synchronized (_fileLocks) {
			 String path = file.getAbsolutePath();
			 FileLock res = _fileLocks.get(path);
			 if (res == null) {
				 res = new FileLock();
				 res.path = path;
				 _fileLocks.put(path, res);
			 }
			 res.usage++;
			 return res;
		}
	}
	
	/**
	 * Decrements under the same map lock as getFileLock; at zero the entry is dropped, and the
	 * next getFileLock for that path creates a fresh FileLock.
	 */
	public static void releaseFileLock(FileLock fileLock) {
		synchronized (_fileLocks) {
			fileLock.usage--;
			if (fileLock.usage == 0)
				_fileLocks.remove(fileLock.path);
		}
	}
	
	//-----------------------------------------------------
	//
	// FILE STORAGE HELPERS
	//
	//
	
	public static File getStorage(AndroidStorage location, Context context) {
		// The platform calls can return null, for example when external storage is unavailable;
		// getFile checks for that.
		File result = null;
		switch (location) {
		case CACHE_DIR:
			result = context.getCacheDir();
			break;
		case EXTERNAL_CACHE_DIR:
			result = context.getExternalCacheDir();
			break;
		case EXTERNAL_STORAGE_DIR:
			result = Environment.getExternalStorageDirectory();
			break;
		case EXTENRAL_FILES_DIR:
			result = context.getExternalFilesDir("");
			break;
		}
		
		return result;
	}
	
	/**
	 * Returns null when the context is null or the storage directory cannot be resolved; otherwise
	 * it joins the relative path to that directory's absolute path.
	 */
	public static File getFile(AndroidStorage location, String relativePath, Context context) {
		File result = null;
		File loc = null;
		if (context != null)
			loc = getStorage(location, context);
		if (loc != null)
			result = new File(loc.getAbsolutePath(), relativePath);

		return result;
	}
	
	public static boolean fileExists(File file) {
		return file != null && file.exists();
	}
	
	
	//-----------------------------------------------------
	//
	// READ/WRITE FILE
	//
	//
	
    /**
     * Appends data to file. If file doesn't exists, tries to create it.
     * @param file
     * @param data
     * @return True if data was appended to file, False if operation failed for any reason.
     */
    public static boolean appendData(File file, byte[] data) {
    	boolean result = false;
    	FileOutputStream fos = null;
    	try {
    		File parent = file.getParentFile();
    		// Missing parent directories are created first, because opening a stream in a
    		// directory that does not exist fails.
    		if (!parent.exists())
    			parent.mkdirs();
    		// Appends when the file exists; otherwise it opens in overwrite mode, which creates
    		// the file.
    		if (file.exists())
    			fos = new FileOutputStream(file, true);
    		else
    			fos = new FileOutputStream(file, false);
    		fos.write(data);
    		fos.close();
    		result = true;
    	} catch (Exception ex) {
    		Log.i("", "Error when writing to file: " + ex);
    		result = false;
    	}
    	return result;
    }

	
    
    
    
    /**
     * Writes data to file. Replaces file content. If file doesn't exists, tries to create it.
     * @param file
     * @param data
     * @return True if file was saved, False if operation failed for any reason.
     */
    public static boolean writeData(File file, byte[] data) {
    	boolean result = false;
    	FileOutputStream fos = null;
    	try {
    		File parent = file.getParentFile();
    		if (!parent.exists())
    			parent.mkdirs();
    		if (!file.exists())
    			file.createNewFile();
    		// This constructor truncates, so any existing content is replaced by data.
    		fos = new FileOutputStream(file);
    		fos.write(data);
    		fos.close();
    		result = true;
    	} catch (Exception ex) {
    		Log.i("", "Error when writing to file: " + ex);
    		result = false;
    	}
    	return result;
    }
    
    public static byte[] readData(File file) {
    	byte[] data = null;
		try {
			// Returns null when the file is null or missing, or when opening or reading throws.
			if (file != null && file.exists()) {
				FileInputStream fis = new FileInputStream(file);
				data = new byte[fis.available()];
				fis.read(data);
				fis.close();
			}
		} catch (Exception ex) { }
		return data;
    }
    
    /**
     * The returned stream is left open for the caller to close; null means the file was null,
     * missing or could not be opened.
     */
    public static FileInputStream open(File file) {
    	FileInputStream result = null;
    	try {
			if (file != null && file.exists()) {
				result = new FileInputStream(file);
			}
		} catch (Exception ex) {}
		return result;
    }
    
    
    public static void remove(File file) {
		if (file != null && file.exists()) {
			file.delete();
			Log.i("", "File " + file.getAbsolutePath() + " removed.");
		}
    }
    
    
    /**
     * Collects regular files only. Subdirectories are descended into when recursive is true and
     * otherwise skipped. A missing path, a non-directory or an empty directory gives an empty list
     * rather than null.
     */
    public static ArrayList<File> listFiles(File directory, Boolean recursive) {
    	ArrayList<File> result;
    	if (directory.exists() && directory.isDirectory()) {
	    	File[] files = directory.listFiles();
	    	if (files.length > 0) {
		    	result = new ArrayList<File>();
		    	for (int i = 0; i < files.length; i++) {
		    		File file = files[i];
		    		if (file.isDirectory()) {
		    			result.remove(file);
		    			if (recursive) {
		    				ArrayList<File> sublist = listFiles(file, recursive);
		    				for (File f : sublist)
		    					result.add(f);
		    			}
		    		} else {
		    			result.add(file);
		    		}
		    	}
	    	} else {
	    		result = new ArrayList<File>();	
	    	}
    	} else {
    		result = new ArrayList<File>();
    	}
    	return result;
    }
    
    
    /**
     * Null, missing and zero-length files all count as empty.
     */
    public static boolean isFileEmpty(File file) {
    	return file == null || !file.exists() || file.length() <= 0; 
    }
    
    
    
    /**
     * Deletes depth-first, because a directory can only be deleted once it is empty. It returns
     * false at the first child that cannot be deleted and leaves the rest in place.
     */
    public static boolean deleteDir(File dir) {
        if (dir.isDirectory()) {
            String[] children = dir.list();
            for (int i = 0; i < children.length; i++) {
                boolean success = deleteDir(new File(dir, children[i]));
                if (!success) {
                    return false;
                }
            }
        }
        return dir.delete();
    }
}
