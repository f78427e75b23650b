/*
 * Background pass that reconciles the cache service's per-item records for an Audio92843 activity
 * with its playlist and the player's live state. doInBackground walks the playlist and clears
 * cached flags whose files are no longer usable. It starts downloads for queued remote items when
 * storage is writable, resets stale PLAYING or STREAMING records to STOPPED, and copies the
 * service's play state onto the current item. Without an audio service only the cached-flag check
 * runs. The returned Boolean reaches onPostExecute on the UI thread, which redraws the list when
 * something changed. The activity field must be set before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask7 extends AsyncTask<Object, Void, Object> {
    /**
     * Read from the worker thread in doInBackground and from the UI thread in onPostExecute.
     */
    Audio92843 activity;

    CacheSyncTask7() {
    }

    protected final Object doInBackground(Object[] params) {
        boolean anyChanges = false;
        // With no playlist or no cache service there is nothing to reconcile, so the task returns
        // false and no refresh follows.
        if ((activity.playlist == null) || (activity.audioCacheService == null)) {
            if (activity.playlist != null) {
                AudioCacheService cacheService = activity.audioCacheService;
            }
        } else {
            // Both storage flags are read once, so every item in one pass is judged against the
            // same snapshot.
            boolean isExternalStorageAvailable = FileUtils.isExternalStorageAvailable();
            boolean externalStorageWritable = FileUtils.isExternalStorageWritable();
            if (activity.audioService != null) {
                // When the service is not on this playlist, items are compared with
                // AudioItem.empty() instead of the service's current item.
                boolean serviceHasPlaylist = activity.playlist.isSameAs(activity.audioService.getPlaylist());
                AudioItem currentItem = serviceHasPlaylist ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = activity.playlist.size();
                // isCancelled() is tested per item, so a cancel stops the walk mid-list; records
                // already changed stay changed.
                for (int i = 0; (i < count) && (!isCancelled()); i++) {
                    AudioItem playlistItem = activity.playlist.getItem(i);
                    if (playlistItem != null) {
                        String itemId = playlistItem.getId();
                        boolean isPlayingItem = playlistItem.isSameItem(currentItem);
                        if (activity.audioCacheService.contains(itemId)) {
                            CacheItem cacheItem = activity.audioCacheService.getItem(itemId);
                            if (cacheItem.isCached()) {
                                // A cached flag is cleared when storage is gone or isCached
                                // rejects the item. The flag is never set back to true here.
                                boolean cachedFileUsable = isExternalStorageAvailable && (activity.isCached(itemId));
                                if (!cachedFileUsable) {
                                    activity.audioCacheService.setCached(itemId, false);
                                    anyChanges = true;
                                }
                            }

                            CacheState cacheState = cacheItem.getState();
                            // Example: a QUEUED item that is cacheable and not local starts a
                            // download, while a QUEUED local item, or any item on read-only
                            // storage, gets nothing. Starting a download does not set anyChanges,
                            // so by itself it causes no list refresh.
                            if ((externalStorageWritable) && (cacheState == CacheState.QUEUED)) {
                                boolean needsDownload = (playlistItem.isCacheable()) && (!playlistItem.getLocation().isLocal());
                                if (needsDownload) {
                                    activity.audioCacheService.startDownload(playlistItem.getId(), false, false);
                                }
                            } else if ((cacheState == CacheState.PLAYING) || (cacheState == CacheState.STREAMING)) {
                                // A PLAYING or STREAMING record survives only for the service's
                                // current item on this same playlist; every other such record is
                                // reset to STOPPED.
                                boolean isCurrentTrack = (serviceHasPlaylist) && (isPlayingItem);
                                if (!isCurrentTrack) {
                                    activity.audioCacheService.setState(itemId, CacheState.STOPPED);
                                    anyChanges = true;
                                }
                            }
                        }
                        // Runs even for items without a cache record. A current item that is
                        // neither playing nor paused gets no state written.
                        if (serviceHasPlaylist) {
                            if (isPlayingItem) {
                                if (!activity.audioService.isPlaying()) {
                                    if (activity.audioService.isPaused()) {
                                        activity.audioCacheService.setState(itemId, CacheState.PAUSED);
                                        anyChanges = true;
                                    }
                                } else {
                                    if (activity.audioService.isStreaming()) {
                                        activity.audioCacheService.setState(itemId, CacheState.STREAMING);
                                        anyChanges = true;
                                    } else {
                                        activity.audioCacheService.setState(itemId, CacheState.PLAYING);
                                        anyChanges = true;
                                    }
                                }
                            }
                        }
                    }
                }
            } else {
                // No audio service: only stale cached flags are cleared; play states and downloads
                // are left alone.
                int count = activity.playlist.size();
                for (int i = 0; (i < count) && (!isCancelled()); i++) {
                    AudioItem playlistItem = activity.playlist.getItem(i);
                    if (playlistItem != null) {
                        String itemId = playlistItem.getId();
                        boolean inCache = activity.audioCacheService.contains(itemId);
                        if (inCache) {
                            boolean isCached = activity.audioCacheService.getItem(itemId).isCached();
                            if (isCached) {
                                boolean cachedFileUsable = (isExternalStorageAvailable) && (activity.isCached(itemId));
                                if (!cachedFileUsable) {
                                    activity.audioCacheService.setCached(itemId, false);
                                    anyChanges = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return Boolean.valueOf(anyChanges);
    }

    protected final void onCancelled() {
    }

    protected final void onPostExecute(Object o) {
        Boolean changed = (Boolean) o;
        // A cancelled task or a false result skips notifyDataSetChanged.
        if ((isCancelled()) || (changed == false)) {
            return;
        }
        BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
