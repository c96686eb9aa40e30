/*
 * Module and extension providing two named disk caches, "files" and "images". Each is a
 * MultiStorageDiskCache over two locations: a subdirectory of the external cache directory, then
 * one of the internal cache directory. Both methods read the injected application field, so that
 * field has to be set before either provider is called.
 */
package pl.beldaro.common.boot;

import android.app.Application;

import com.nostra13.universalimageloader.cache.disc.DiscCacheAware;

import dagger.Provides;

import java.util.ArrayList;

import javax.inject.Inject;
import javax.inject.Named;
import javax.inject.Singleton;

import gartevo.droidLegs.extensions.Extension;
import gartevo.io.AndroidStorage;
import gartevo.io.FileLocation;
import gartevo.universalImageLoader.MultiStorageDiskCache;

/**
 * complete is false because Application is bound elsewhere. library is true because the two caches
 * may go unrequested.
 */
@dagger.Module(complete = false, injects = Cache.class, library = true)
public class Cache implements Extension {

    @Inject
    Application application;

    @Override
    public void init() {
    }

    @Provides
    @Singleton
    @Named("files")
    DiscCacheAware provideFilesCache() {
        // Locations are added external first and internal second, each with the limit 2097152.
        ArrayList<MultiStorageDiskCache.CacheLocation> locations = new ArrayList<MultiStorageDiskCache.CacheLocation>();
        locations.add(new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.EXTERNAL_CACHE_DIR, "files"),
                2097152));
        locations.add(
                new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "files"), 2097152));
        return new MultiStorageDiskCache(locations, application);
    }

    /**
     * Built like the files cache, in "images" directories of its own.
     */
    @Provides
    @Singleton
    @Named("images")
    DiscCacheAware provideImagesCache() {
        ArrayList<MultiStorageDiskCache.CacheLocation> locations = new ArrayList<MultiStorageDiskCache.CacheLocation>();
        locations.add(new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.EXTERNAL_CACHE_DIR, "images"),
                2097152));
        locations.add(
                new MultiStorageDiskCache.CacheLocation(new FileLocation(AndroidStorage.CACHE_DIR, "images"), 2097152));
        return new MultiStorageDiskCache(locations, application);
    }
}
