package com.mivorio.dev350134.app507556;

/**
 * One entry of the audio cache: the local file of a track, whether that file is available, the
 * track's cache state and its saved playback progress.
 */
public final class CacheItem {

    String path = "";
    boolean available;
    CacheState state = CacheState.NONE;
    int progress;

    /**
     * An item that the cache does not hold: no file, not available, state NONE.
     */
    static CacheItem empty() {
        return new CacheItem();
    }

    public boolean isAvailable() { return available; }

    public CacheState getState() { return state; }

    /**
     * isCached, isPinned, isKeep, isEnabled and isDownloaded all return the available flag, so
     * changing it flips all five together.
     */
    public boolean isCached() { return isAvailable(); }

    public boolean isPinned() { return isAvailable(); }

    public boolean isKeep() { return isAvailable(); }

    public boolean isEnabled() { return isAvailable(); }

    public boolean isDownloaded() { return isAvailable(); }

    /**
     * Same value as getState.
     */
    public CacheState getStatus() { return getState(); }

}
