/*
 * Runs in the background over the whole Audio132631 playlist and brings cache-service entries in
 * line with external storage and playback state. It returns whether any entry changed. Without an
 * audio service it only marks entries unavailable when their track is no longer found on storage.
 * With one it also queues downloads, stops stale playing or streaming states and sets the current
 * item to streaming, playing or paused. onPostExecute then refreshes the list adapter on the UI
 * thread, unless the task was cancelled or nothing changed.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheStateTask2 extends AsyncTask {
    /**
     * Must be assigned before execute, because doInBackground dereferences it without a check.
     */
    Audio132631 audio;

    @Override // android.os.AsyncTask
    protected Object doInBackground(Object[] nothing) {
        boolean changed;
        // With no playlist or no cache service there is nothing to reconcile, so the result is
        // false.
        if (this.audio.playlist == null || this.audio.cacheService == null) {
            if (this.audio.playlist != null) {
                AudioCacheService audioCacheService = this.audio.cacheService;
            }
            return new Boolean(false);
        }
        boolean storageAvailable = FileUtils.isExternalStorageAvailable();
        boolean storageWriteable = FileUtils.isExternalStorageWritable();
        if (this.audio.audioService == null) {
            int count = this.audio.playlist.getCount();
            changed = false;
            // isCancelled is checked before each item, so a cancel stops the scan early; changes
            // already made stay in place.
            for (int i = 0; i < count && !isCancelled(); i++) {
                AudioItem item = this.audio.playlist.getItem(i);
                if (item != null) {
                    String key = item.getKey();
                    // An entry marked available becomes unavailable when external storage is
                    // absent or the track is not cached.
                    if (this.audio.cacheService.contains(key)
                            && this.audio.cacheService.getItem(key).isAvailable()
                            && !(storageAvailable && this.audio.isTrackCached(key))) {
                        this.audio.cacheService.setAvailable(key, false);
                        changed = true;
                    }
                }
            }
        } else {
            // active means the service plays this same playlist. Otherwise a placeholder from
            // AudioItem.empty() stands in for the current item.
            boolean active = this.audio.playlist.isSameAs(this.audio.audioService.getPlaylist());
            AudioItem playlistItem = active ? this.audio.audioService.getCurrentItem() : AudioItem.empty();
            int count2 = this.audio.playlist.getCount();
            changed = false;
            for (int i = 0; i < count2 && !isCancelled(); i++) {
                AudioItem item2 = this.audio.playlist.getItem(i);
                if (item2 != null) {
                    String key2 = item2.getKey();
                    boolean current = item2.isSameItem(playlistItem);
                    if (this.audio.cacheService.contains(key2)) {
                        CacheItem cacheItem2 = this.audio.cacheService.getItem(key2);
                        if (cacheItem2.isAvailable()
                                && !(storageAvailable && this.audio.isTrackCached(key2))) {
                            this.audio.cacheService.setAvailable(key2, false);
                            changed = true;
                        }
                        CacheState cacheState = cacheItem2.getState();
                        // A queued entry is downloaded only when storage is writable, the item is
                        // downloadable and its local file is missing. Starting a download does not
                        // set changed.
                        if (storageWriteable && cacheState == CacheState.QUEUED) {
                            if (item2.isDownloadable() && !item2.getLocalFile().exists()) {
                                this.audio.cacheService.download(item2.getKey(), false, false);
                            }
                        } else if ((cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING)
                                && (!active || !current)) {
                            this.audio.cacheService.setStatus(key2, CacheState.STOPPED);
                            changed = true;
                        }
                    }
                    // The current item's status is taken from the service, and streaming is
                    // checked before plain playing. When the service is neither playing nor
                    // paused, the status is left as it is.
                    if (active && current) {
                        if (this.audio.audioService.isPlaying()) {
                            if (this.audio.audioService.isStreaming()) {
                                this.audio.cacheService.setStatus(key2, CacheState.STREAMING);
                                changed = true;
                            } else {
                                this.audio.cacheService.setStatus(key2, CacheState.PLAYING);
                                changed = true;
                            }
                        } else if (this.audio.audioService.isPaused()) {
                            this.audio.cacheService.setStatus(key2, CacheState.PAUSED);
                            changed = true;
                        }
                    }
                }
            }
        }
        return new Boolean(changed);
    }

    @Override // android.os.AsyncTask
    protected void onCancelled() {
    }

    @Override // android.os.AsyncTask
    protected void onPostExecute(Object result) {
        boolean needsUpdate = ((Boolean) result).booleanValue();
        // A cancelled task, or one that changed nothing, leaves the list as it is.
        if (!isCancelled() && needsUpdate) {
            BaseAdapter adapter = (BaseAdapter) this.audio.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
