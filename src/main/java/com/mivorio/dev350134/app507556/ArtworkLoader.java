package com.mivorio.dev350134.app507556;

/**
 * The audio cache as AudioCacheService and its clients see it: the items by source URI, their
 * local files, states and progress, and the folder the files are downloaded to.
 */
interface ArtworkLoader {
    /**
     * AudioCacheMap returns CacheItem.empty() for an unknown key, never null, and adds nothing.
     */
    CacheItem getItem(String key);

    /**
     * Named apart from Context.getCacheDir(), which returns a File and which AudioCacheService,
     * a Context that implements this interface, cannot override with a String.
     */
    String getCacheDirPath();

    void setListener(AudioCacheListener listener);

    void setProgress(String key, int progress);

    void setProgressStatus(String key, int progress, CacheState status);

    CacheState getStatus(String key);

    void setStatus(String key, CacheState status);

    boolean isCached(String key);

    boolean contains(String key);

    /**
     * getPath reads a stored path, while makePath only builds a new one and stores nothing.
     */
    String getPath(String uri);

    String getTempPath(String uri);

    String makePath(String uri);

    void setPath(String key, String path);

    void setAvailable(String key, boolean available);
}
