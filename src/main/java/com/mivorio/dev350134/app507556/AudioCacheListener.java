package com.mivorio.dev350134.app507556;

/**
 * Told when the cache state of a track changes.
 */
interface AudioCacheListener {
    /**
     * AudioCacheMap calls this only when the state really changes; setting the same state again is
     * silent.
     */
    void onStatusChanged(String key, CacheState status);
}
