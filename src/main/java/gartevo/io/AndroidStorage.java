package gartevo.io;

/**
 * Android storage location enum
 */

public enum AndroidStorage {
    /**
     * Use Android internal cache storage location (Cache directory)
     */
    CACHE_DIR,
    /**
     * Use Android external cache storage location (Android/data/myapp/cache/directory)
     */
    EXTERNAL_CACHE_DIR,
    /**
     * Use Android Environment.getExternalStorageDirectory()
     */
    EXTERNAL_STORAGE_DIR,
    /**
     * Use Android external filebased storage location (Android/data/myapp/directory)
     */
    EXTENRAL_FILES_DIR;
}
