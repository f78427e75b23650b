package com.mivorio.dev350134.app507556;

/**
 * The state of a track in the audio cache: its download (queued, downloading, downloaded, ready,
 * cancelled, error) or, while it is the current track, its playback (playing, streaming, paused,
 * stopped). NONE is the state of a track the cache does not hold.
 */
enum CacheState {
    /**
     * The refresh tasks reset stale PLAYING and STREAMING to STOPPED and enqueue QUEUED entries
     * again.
     */
    NONE, QUEUED, DOWNLOADING, DOWNLOADED, READY, CANCELLED, ERROR, PLAYING, STREAMING, PAUSED, STOPPED
}
