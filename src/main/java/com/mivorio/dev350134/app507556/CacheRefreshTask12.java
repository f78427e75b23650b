/*
 * Runs as an AsyncTask whose activity field must be set before execute. doInBackground walks the
 * playlist, compares each item's cache entry with storage and the audio service, and returns a
 * Boolean. onPostExecute refreshes the list adapter only when that Boolean is true and the task
 * was not cancelled. Without a playlist or cache service nothing is checked and false is returned.
 * With no audio service bound, only stale downloaded flags are cleared.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Brings the cache states of the playlist items in line with the files on storage
 * and with what the player is doing; returns whether anything changed.
 */
final class CacheRefreshTask12 extends AsyncTask {
    /**
     * doInBackground and onPostExecute dereference this with no null check, so it must be assigned
     * before execute.
     */
    Audio132631 activity;

    CacheRefreshTask12() {
    }

    @Override
	protected final Object doInBackground(Object ... params) {
        boolean cacheChanged = false;
        if (this.activity.playlist != null && this.activity.cacheService != null) {
            boolean storageAvailable = FileUtils.isExternalStorageAvailable();
            boolean storageWritable = FileUtils.isExternalStorageWritable();
            if (this.activity.audioService != null) {
                // Play states are applied only when the activity's playlist is the one the service
                // holds. Otherwise currentItem is AudioItem.empty(), and the currentItemInPlaylist
                // checks below stop any PLAYING or STREAMING entry.
                boolean currentItemInPlaylist = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
                AudioItem currentItem = currentItemInPlaylist ? this.activity.audioService.getCurrentItem() : AudioItem.empty();
                int playlistSize = this.activity.playlist.size();
                for (int index = 0; index < playlistSize && !this.isCancelled(); ++index) {
                    AudioItem curItem = this.activity.playlist.getItem(index);
                    if (curItem == null) continue;
                    String curPath = curItem.getId();
                    boolean currentItemMatch = curItem.isSameItem(currentItem);
                    if (this.activity.cacheService.hasItem(curPath)) {
                        CacheItem cacheItem = this.activity.cacheService.getItem(curPath);
                        // A downloaded flag is cleared when storage is unavailable or the track is
                        // no longer cached. For example, an item marked downloaded whose file has
                        // gone gets setDownloaded(false).
                        if (cacheItem.isDownloaded() && (!storageAvailable || !this.activity.isTrackCached(curPath))) {
                            this.activity.cacheService.setDownloaded(curPath, false);
                            cacheChanged = true;
                        }
                        CacheState cacheState = cacheItem.getState();
                        // If storage is writable and the entry is QUEUED, a download starts for
                        // downloadable non-local items. Otherwise, a PLAYING or STREAMING entry
                        // that is not the service's current item is set to STOPPED.
                        if (!storageWritable || cacheState != CacheState.QUEUED) {
                            if (cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING) {
                                if (!currentItemInPlaylist || !currentItemMatch) {
                                    this.activity.cacheService.setState(curPath, CacheState.STOPPED);
                                    cacheChanged = true;
                                }
                            }
                        } else if (curItem.isDownloadable() && !curItem.getSource().isLocal()) {
                            // Starting a download does not set cacheChanged, so this alone does
                            // not refresh the adapter.
                            this.activity.cacheService.startDownload(curItem.getId(), false, false);
                        }
                    }
                    // Only the service's current item gets a play state. While playing it gets
                    // STREAMING if streaming, else PLAYING; while paused it gets PAUSED; otherwise
                    // it is left unchanged.
                    if (!currentItemInPlaylist || !currentItemMatch) continue;
                    if (this.activity.audioService.isPlaying()) {
                        if (this.activity.audioService.isStreaming()) {
                            this.activity.cacheService.setState(curPath, CacheState.STREAMING);
                            cacheChanged = true;
                            continue;
                        }
                        this.activity.cacheService.setState(curPath, CacheState.PLAYING);
                        cacheChanged = true;
                        continue;
                    }
                    if (!this.activity.audioService.isPaused()) continue;
                    this.activity.cacheService.setState(curPath, CacheState.PAUSED);
                    cacheChanged = true;
                }
            } else {
                // Without an audio service, play states are left untouched.
                int playlistSize = this.activity.playlist.size();
                for (int index = 0; index < playlistSize && !this.isCancelled(); ++index) {
                    AudioItem curItem = this.activity.playlist.getItem(index);
                    if (curItem == null) continue;
                    String curPath = curItem.getId();
                    // Skips items that have no cache entry, are not downloaded, or whose track is
                    // cached on available storage.
                    if (!this.activity.cacheService.hasItem(curPath) || !this.activity.cacheService.getItem(curPath).isDownloaded() || storageAvailable && this.activity.isTrackCached(curPath))
                        continue;
                    this.activity.cacheService.setDownloaded(curPath, false);
                    cacheChanged = true;
                }
            }
        }
        return new Boolean(cacheChanged);
    }

    @Override
	protected final void onCancelled() {
    }

    @Override
	protected final void onPostExecute(Object tmp) {
        Boolean cacheChanged = (Boolean)tmp;
        // The adapter is notified only for a non-cancelled task that changed something, on an
        // activity that has a list adapter.
        if (!this.isCancelled() && cacheChanged && this.activity.getListAdapter() != null) {
            ((BaseAdapter)this.activity.getListAdapter()).notifyDataSetChanged();
        }
    }
}
