/*
 * A background task that brings the cache entry of each playlist track in line with storage and
 * the playback service, then refreshes the list if anything changed. doInBackground walks the
 * activity's playlist. It clears availability for entries whose file fails the check, and it sets
 * each entry's status from whether it is the service's playing, streaming or paused track. It
 * returns a Boolean that onPostExecute reads. The activity field must be set before execute, since
 * it is used at once.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask8 extends AsyncTask {
    Audio92866 activity;

    // Brings the cached track states in line with the player and the stored files
    protected final Object doInBackground(Object[] params) {
        boolean changed = false;

        // Without a playlist or cache service there is nothing to compare, so it returns false and
        // onPostExecute makes no change.
        if (this.activity.playlist == null || this.activity.cacheService == null) {
            return new Boolean(changed);
        }
        // Storage state is read once before the loop, so every track is judged against the same
        // snapshot.
        boolean storageAvailable = FileUtils.isExternalStorageAvailable();
        boolean storageWritable = FileUtils.isExternalStorageWritable();
        if (this.activity.audioService != null) {
            // Unless the service holds this same playlist, activeItem is AudioItem.empty(). The
            // status branches below also test audioServiceTracksAreBound, so a track from another
            // playlist is never marked playing.
            boolean audioServiceTracksAreBound = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
            AudioItem activeItem = audioServiceTracksAreBound ? this.activity.audioService.getCurrentItem() : AudioItem.empty();
            int count = this.activity.playlist.size();
            // isCancelled is checked on each pass, so cancel() ends the walk early. count is read
            // once, so tracks added later are not visited.
            for (int i = 0; i < count && !this.isCancelled(); ++i) {
                AudioItem item = this.activity.playlist.getItem(i);
                if (item != null) {
                    String playlistTrackFileName = item.getUrl();

                    boolean playlistTrackIsActiveTrack = item.isSameTrack(activeItem);

                    if (this.activity.cacheService.contains(playlistTrackFileName)) {
                        CacheItem itemCache = this.activity.cacheService.getItem(playlistTrackFileName);
                        // An entry marked available is cleared when storage is unavailable or the
                        // isFileCached check fails for its file.
                        if (itemCache.isAvailable() && !(storageAvailable && this.activity.isFileCached(playlistTrackFileName))) {
                            this.activity.cacheService.setAvailable(playlistTrackFileName, false);
                            changed = true;
                        }
                        CacheState cachedTrackState = itemCache.getState();
                        // A QUEUED entry on writable storage gets setQueueFlags(false, false) only
                        // for cacheable items whose source is not local. This branch does not set
                        // changed.
                        if (storageWritable && cachedTrackState == CacheState.QUEUED) {
                            if (item.isCacheable() && !item.getSource().isLocal()) {
                                this.activity.cacheService.setQueueFlags(item.getUrl(), false, false);
                            }
                        } else if ((cachedTrackState == CacheState.PLAYING || cachedTrackState == CacheState.STREAMING)
                                && (!audioServiceTracksAreBound || !playlistTrackIsActiveTrack)) {
                            // An entry still PLAYING or STREAMING that is not the bound active
                            // track goes to STOPPED. Example: track 2 was playing and the service
                            // moved to track 3. Track 2 is stopped here, and track 3 is set to
                            // PLAYING below.
                            this.activity.cacheService.setStatus(playlistTrackFileName, CacheState.STOPPED);
                            changed = true;
                        }
                    }
                    // This runs whether or not the track has a cache entry. Playing maps to
                    // STREAMING or PLAYING by isStreaming, paused maps to PAUSED, and a stopped
                    // service changes nothing. changed is set on each run while playing or paused,
                    // so the list redraws every time in those states.
                    if (audioServiceTracksAreBound && playlistTrackIsActiveTrack) {
                        if (this.activity.audioService.isPlaying())
                        {
                            if (this.activity.audioService.isStreaming()) {
                                this.activity.cacheService.setStatus(playlistTrackFileName, CacheState.STREAMING);
                                changed = true;
                            }
                            else
                            {
                                this.activity.cacheService.setStatus(playlistTrackFileName, CacheState.PLAYING);
                                changed = true;
                            }

                        }
                        else if (this.activity.audioService.isPaused())
                        {
                            this.activity.cacheService.setStatus(playlistTrackFileName, CacheState.PAUSED);
                            changed = true;
                        }
                    }
                }
            }

        }
        else
        {
            // With no playback service, only the availability check runs and statuses are left as
            // they are.
            int count = this.activity.playlist.size();
            for (int i = 0; i < count && !this.isCancelled(); ++i) {
                AudioItem item = this.activity.playlist.getItem(i);
                if (item != null) {
                    String playlistTrackFileName = item.getUrl();
                    if (this.activity.cacheService.contains(playlistTrackFileName)
                            && this.activity.cacheService.getItem(playlistTrackFileName).isAvailable()
                            && !(storageAvailable && this.activity.isFileCached(playlistTrackFileName))) {
                        this.activity.cacheService.setAvailable(playlistTrackFileName, false);
                        changed = true;
                    }
                }
            }
        }
        return new Boolean(changed);
    }

    /**
     * Nothing is rolled back on cancel. Writes already made to the cache service stay, and
     * AsyncTask calls this instead of onPostExecute.
     */
    protected final void onCancelled() {
    }

    protected final void onPostExecute(Object result) {
        boolean changed = ((Boolean)result).booleanValue();
        // The adapter redraws only when a change was made and the task was not cancelled; a null
        // adapter is skipped.
        if (!this.isCancelled() && changed) {
            BaseAdapter localAdapter = (BaseAdapter)this.activity.getListAdapter();
            if (localAdapter != null) {
                localAdapter.notifyDataSetChanged();
            }
        }
    }
}
