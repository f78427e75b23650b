/*
 * Runs in the background to bring each playlist item's cache entry in line with external storage
 * and, when the playback service is bound, with what that service is playing. doInBackground walks
 * the playlist, stops early once the task is cancelled, and returns whether it changed any entry.
 * onPostExecute reads that flag on the UI thread. The activity field is assigned after
 * construction and must be set before execute, because doInBackground dereferences it without a
 * check.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class Audio111105CacheSyncTask extends AsyncTask {
    Audio132631 activity;

    @Override
    protected final void onCancelled() {
    }

    Audio111105CacheSyncTask() {
    }

    // Brings the cache state of each playlist item in line with storage and playback.
    @Override
    protected final Object doInBackground(Object[] params) {
        String name;
        boolean storedAsPrimary;
        boolean updated = false;
        // With no playlist or no cache service nothing is checked, false comes back and the list
        // is not refreshed.
        if (this.activity.playlist != null && this.activity.cacheService != null) {
            boolean mounted = FileUtils.isExternalStorageAvailable();
            boolean writable = FileUtils.isExternalStorageWritable();
            if (this.activity.audioService != null) {
                boolean sameList = this.activity.playlist.isSameAs(this.activity.audioService.getPlaylist());
                // The service's current item only counts when the service holds this same
                // playlist; otherwise current is AudioItem.empty(), and the status update below
                // also requires sameList.
                AudioItem current = sameList ? this.activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = this.activity.playlist.size();
                for (int i = 0; i < count && !isCancelled(); i++) {
                    AudioItem item = this.activity.playlist.getItem(i);
                    if (item != null) {
                        name = item.getId();
                        boolean isCurrent = item.isSameAs(current);
                        if (this.activity.cacheService.contains(name)) {
                            CacheItem cacheItem = this.activity.cacheService.getItem(name);
                            // An entry marked available stays so only if storage is mounted and
                            // isTrackCached confirms the file. For example, with storage unmounted
                            // storedAsPrimary stays false and the entry is marked unavailable.
                            if (cacheItem.isAvailable()) {
                                storedAsPrimary = false;
                                if (mounted) {
                                    storedAsPrimary = this.activity.isTrackCached(name);
                                }
                                if (!storedAsPrimary) {
                                    this.activity.cacheService.setAvailable(name, false);
                                    updated = true;
                                }
                            }
                            CacheState state = cacheItem.getState();
                            // A queued entry starts caching only when storage is writable and the
                            // item is downloadable from a non-local source.
                            if (writable && state == CacheState.QUEUED) {
                                if (item.isDownloadable() && !item.getSource().isLocal()) {
                                    this.activity.cacheService.startCaching(item.getId(), false, false);
                                }
                            } else if ((state == CacheState.PLAYING || state == CacheState.STREAMING) && (!sameList || !isCurrent)) {
                                this.activity.cacheService.setStatus(name, CacheState.STOPPED);
                                updated = true;
                            }
                        }
                        // The current item's status follows the service: STREAMING or PLAYING
                        // while playing, PAUSED when paused, otherwise unchanged. This runs even
                        // when the cache has no entry for the item.
                        if (sameList && isCurrent) {
                            if (this.activity.audioService.isPlaying()) {
                                if (this.activity.audioService.isStreaming()) {
                                    this.activity.cacheService.setStatus(name, CacheState.STREAMING);
                                    updated = true;
                                } else {
                                    this.activity.cacheService.setStatus(name, CacheState.PLAYING);
                                    updated = true;
                                }
                            } else if (this.activity.audioService.isPaused()) {
                                this.activity.cacheService.setStatus(name, CacheState.PAUSED);
                                updated = true;
                            }
                        }
                    }
                }
            } else {
                // Without the playback service only the availability check runs, and no status
                // changes.
                int numItems = this.activity.playlist.size();
                for (int j = 0; j < numItems && !isCancelled(); j++) {
                    AudioItem temp1 = this.activity.playlist.getItem(j);
                    if (temp1 != null) {
                        name = temp1.getId();
                        if (this.activity.cacheService.contains(name) && this.activity.cacheService.getItem(name).isAvailable()) {
                            storedAsPrimary = false;
                            if (mounted) {
                                storedAsPrimary = this.activity.isTrackCached(name);
                            }
                            if (!storedAsPrimary) {
                                this.activity.cacheService.setAvailable(name, false);
                                updated = true;
                            }
                        }
                    }
                }
            }
        }
        return new Boolean(updated);
    }

    @Override
    protected final void onPostExecute(Object result) {
        boolean updated = ((Boolean) result).booleanValue();
        // The list is left alone after cancellation or when no entry changed.
        if (!isCancelled() && updated) {
            BaseAdapter listAdapter = (BaseAdapter) this.activity.getListAdapter();
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }
}
