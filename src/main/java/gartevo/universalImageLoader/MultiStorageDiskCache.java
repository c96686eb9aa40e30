/*
 * Disk cache for Universal Image Loader spread over an ordered list of storage locations, where
 * the first location whose directory resolves and exists is the active one for put, get and
 * eviction. Each CacheLocation keeps its own byte total and a map from file to last-use time. The
 * constructor starts one background thread per location that sums the files already there and
 * seeds that map. put evicts the least recently used files of the active location until the new
 * file fits under its maxCacheSize, and get returns the file path while stamping its use time.
 */
package gartevo.universalImageLoader;

import android.content.Context;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;
import com.nostra13.universalimageloader.cache.disc.naming.FileNameGenerator;
import com.nostra13.universalimageloader.core.DefaultConfigurationFactory;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

import gartevo.io.FileLocation;
import gartevo.io.FileUtils;

public class MultiStorageDiskCache implements DiscCacheAware {
    
    /**
     * List order is priority: getCacheLocation returns the earliest usable entry.
     */
    private ArrayList<CacheLocation> _cacheLocations;
    private FileNameGenerator _fileNameGenerator;
    private static final int INVALID_SIZE = -1;
    private static final int UNAVAILABLE = -2;
    
    private Context _context;

    public MultiStorageDiskCache(ArrayList<CacheLocation> cacheLocations, Context context) {
        this(cacheLocations, DefaultConfigurationFactory.createFileNameGenerator(), context);
    }

    public MultiStorageDiskCache(ArrayList<CacheLocation> cacheLocations, FileNameGenerator fileNameGenerator, Context context) {
        // cacheLocations must not be null either; the loop below would throw on it.
        if (fileNameGenerator == null)  throw new IllegalArgumentException("fileNameGenerator parameter must be not null!");
        
        _context = context;
        _fileNameGenerator = fileNameGenerator;
        _cacheLocations = cacheLocations;
        
        for(CacheLocation cacheLocation : _cacheLocations){
	        calculateCacheSizeAndFillUsageMap(cacheLocation);
        }
    }

    private void calculateCacheSizeAndFillUsageMap(final CacheLocation cacheLocation) {
        // The scan runs on its own thread, so _cacheSize stays 0 and the map partial until it
        // ends; puts made meanwhile are measured against that.
        new Thread(new Runnable() {
            @Override
            public void run() {
            	if(cacheLocation.directory == null){
            		cacheLocation.directory = resolveCacheLocationDirectory(cacheLocation);
            	}
            	
            	if(cacheLocation.directory != null){
	                int size = 0;
	                File[] cachedFiles = cacheLocation.directory.listFiles();
	                if (cachedFiles != null) {
	                    for (File cachedFile : cachedFiles) {
	                        // Only top-level entries are measured, each by File.length.
	                        size += getSize(cachedFile);
	                        cacheLocation._lastUsageDates.put(cachedFile, cachedFile.lastModified());
	                    }
	                    cacheLocation._cacheSize.set(size);
	                }
            	}
            }
        }).start();
    }

    @Override
    public void put(String key, File file) {
    	CacheLocation cacheLocation = getCacheLocation();
    	// With no location at hand there is nothing to track.
    	if(cacheLocation == null) return;
        int valueSize = getSize(file);
        int curCacheSize = cacheLocation._cacheSize.get();
        // Example: max 1000, tracked 900, new file 300: the oldest files are deleted and
        // subtracted until tracked plus 300 is at most 1000.
        while (curCacheSize + valueSize > cacheLocation.maxCacheSize) {
            int freedSize = removeNext(cacheLocation);
            if (freedSize == INVALID_SIZE) break; // cache is empty, but particular file is larger than max cache size
            else if(freedSize == UNAVAILABLE){
            	// The active directory has gone, so put starts over and getCacheLocation picks the
            	// next existing location, or put returns at once if there is none.
            	put(key, file);
            	return;
            }
            // A freed size of 0, as for a tracked file that no longer existed, drops its entry and
            // the loop goes on.
            curCacheSize = cacheLocation._cacheSize.addAndGet(-freedSize);
        }
        cacheLocation._cacheSize.addAndGet(valueSize);

        Long currentTime = System.currentTimeMillis();
        // Stamping both the file's mtime and the map keeps them matching, so a later startup scan
        // rebuilds the same usage order.
        file.setLastModified(currentTime);
        cacheLocation._lastUsageDates.put(file, currentTime);
    }

    @Override
    public File get(String key) {
    	CacheLocation cacheLocation = getCacheLocation();
    	
        String fileName = _fileNameGenerator.generate(key);
        // With no location at hand, the file has no folder, which a caller reads as a miss.
        if(cacheLocation == null) return new File(fileName);
        // The file is not checked for existence, yet its use time is still recorded; removeNext
        // later drops such entries with a size of 0.
        File file = new File(cacheLocation.directory, fileName);

        Long currentTime = System.currentTimeMillis();
        file.setLastModified(currentTime);
        cacheLocation._lastUsageDates.put(file, currentTime);

        return file;
    }

    /** @return Size of removed file, INVALID_SIZE if nothing is tracked, UNAVAILABLE if the location has no directory */
    private int removeNext(CacheLocation cacheLocation) {
    	if(cacheLocation != null && cacheLocation.directory != null && cacheLocation.directory.exists()){
	        if (cacheLocation._lastUsageDates.isEmpty()) {
	            return INVALID_SIZE;
	        }
	        Long oldestUsage = null;
	        File mostLongUsedFile = null;
	        Set<Map.Entry<File, Long>> entries = cacheLocation._lastUsageDates.entrySet();
	        // Iterating a synchronizedMap's entry set needs the map's own lock held; the strict <
	        // keeps the first of equally old files found.
	        synchronized (cacheLocation._lastUsageDates) {
	            for (Map.Entry<File, Long> entry : entries) {
	                if (mostLongUsedFile == null) {
	                    mostLongUsedFile = entry.getKey();
	                    oldestUsage = entry.getValue();
	                } else {
	                    Long lastValueUsage = entry.getValue();
	                    if (lastValueUsage < oldestUsage) {
	                        oldestUsage = lastValueUsage;
	                        mostLongUsedFile = entry.getKey();
	                    }
	                }
	            }
	        }
	        int fileSize = 0;
	        if (mostLongUsedFile != null) {
	            if (mostLongUsedFile.exists()) {
	                fileSize = getSize(mostLongUsedFile);
	                // The entry leaves the map only if deletion succeeds.
	                if (mostLongUsedFile.delete()) {
	                    cacheLocation._lastUsageDates.remove(mostLongUsedFile);
	                }
	            } else {
	                cacheLocation._lastUsageDates.remove(mostLongUsedFile);
	            }
	        }
	        return fileSize;
    	}
    	
    	return UNAVAILABLE;
    }

    protected int getSize(File file) {
        return (int) file.length();
    }

    @Override
    public void clear() {
    	clear(true);
    }
    
    /**
     * With includeCurrentCache false, every location except the active one is cleared.
     */
    public void clear(boolean includeCurrentCache){
    	CacheLocation currentCacheLocation = getCacheLocation();
    	for(CacheLocation cacheLocation : _cacheLocations){
    		if(includeCurrentCache || cacheLocation != currentCacheLocation){ 
    			clearCache(cacheLocation);
    		}
    	}
    }
    
    public void clearCache(CacheLocation cacheLocation){
    	if(cacheLocation.directory == null){
    		cacheLocation.directory = resolveCacheLocationDirectory(cacheLocation);
    	}
    	
    	if(cacheLocation.directory != null){
        
	        // Tracking is reset before deleting, and only top-level files are deleted; File.delete
	        // does not remove a non-empty directory.
	        cacheLocation._lastUsageDates.clear();
	        cacheLocation._cacheSize.set(0);
	        File[] files = cacheLocation.directory.listFiles();
	        if (files != null) {
	            for (File f : files) {
	                f.delete();
	            }
	        }
    	}
    }
    
    /**
     * Resolving may create directories as a side effect; returns null when no location's directory
     * exists.
     */
    public CacheLocation getCacheLocation(){
    	for(CacheLocation cacheLocation : _cacheLocations) {
    		if(cacheLocation.directory == null){
        		cacheLocation.directory = resolveCacheLocationDirectory(cacheLocation);
        	}

        	if(cacheLocation.directory != null && cacheLocation.directory.exists()){
    			return cacheLocation;
            }
    	}

    	return null;
    }
    
    protected File resolveCacheLocationDirectory(CacheLocation cacheLocation){
    	File cacheDir;
    	
    	if(cacheLocation.directory != null){
    		cacheDir = cacheLocation.directory;
    	}
    	else{
    		cacheDir = null;
    		
    		if(cacheLocation.cacheDirLocation.getStorage() != null){
	    		File storageDir = FileUtils.getStorage(cacheLocation.cacheDirLocation.getStorage(), _context);
	    		// If the storage is not there, the directory stays null and resolution is retried
	    		// on the next call.
	    		if(storageDir != null && storageDir.exists()){
	    			cacheDir = new File(storageDir, cacheLocation.cacheDirLocation.getRelativePath());
	    		}
    		}
    		else{
    			// Without a storage, the relative path resolves against the process working
    			// directory.
    			cacheDir = new File(cacheLocation.cacheDirLocation.getRelativePath());
    		}
    		
    		if(cacheDir != null && !cacheDir.exists()){
				try{
					// A failed mkdirs is silent; getCacheLocation's exists() check then skips this
					// location.
					cacheDir.mkdirs();
				}catch(Exception e){ }
    		}
    	}
    	
    	
    	return cacheDir;
    }
    
    public static class CacheLocation{
    	public FileLocation cacheDirLocation;
    	public File directory; //resolve on demand
    	public int maxCacheSize;
    	
    	/**
    	 * Atomic because the scan thread sets it while callers of put change it.
    	 */
    	private AtomicInteger _cacheSize = new AtomicInteger();
    	private final Map<File, Long> _lastUsageDates = Collections.synchronizedMap(new HashMap<File, Long>());
    	
    	public CacheLocation(FileLocation cacheDirLocation, int maxCacheSize){
    		this.cacheDirLocation = cacheDirLocation;
    		this.maxCacheSize = maxCacheSize;
    		
    		//resolve when needed
    		this.directory = null;
    	}
    }
}
