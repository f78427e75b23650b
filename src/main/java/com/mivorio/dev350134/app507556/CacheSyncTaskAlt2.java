package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Background reconciliation of the cache service's item records for an Audio100317 activity
 * against its playlist and the player. For each playlist item doInBackground clears a cached flag
 * whose file fails the storage and Audio100317.isCached checks. It starts downloads of queued
 * remote items if storage is writable, marks PLAYING or STREAMING records STOPPED unless they are
 * the service's current item, and writes PAUSED, STREAMING or PLAYING for that current item. With
 * no audio service only the cached-flag check runs. onPostExecute notifies the list adapter when
 * the pass reports a change. activity must be assigned before execute.
 */
final class CacheSyncTaskAlt2 extends AsyncTask<Object, Void, Object> {
    /**
     * Used on the worker thread during doInBackground and on the UI thread in onPostExecute.
     */
    Audio100317 activity;

    CacheSyncTaskAlt2() {
    }

    protected final Object doInBackground(Object[] params) {
        boolean anyChanges = false;
        // No playlist or no cache service: the pass does nothing and returns false, so the list is
        // not redrawn.
        if ((activity.playlist == null) || (activity.audioCacheService == null)) {
            if (activity.playlist != null) {
                AudioCacheService cacheService = activity.audioCacheService;
            }
        } else {
            // Storage state is sampled once per pass and reused for every item.
            boolean isExternalStorageAvailable = FileUtils.isExternalStorageAvailable();
            boolean externalStorageWritable = FileUtils.isExternalStorageWritable();
            if (activity.audioService != null) {
                // If the service plays a different playlist, AudioItem.empty() stands in for its
                // current item in the comparisons below.
                boolean serviceHasPlaylist = activity.playlist.isSameAs(activity.audioService.getPlaylist());
                AudioItem currentItem = serviceHasPlaylist ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = activity.playlist.size();
                // The cancel check runs before each item, so a cancel ends the walk early while
                // keeping any record changes made so far.
                for (int i = 0; (i < count) && (!isCancelled()); i++) {
                    AudioItem playlistItem = activity.playlist.getItem(i);
                    if (playlistItem != null) {
                        String itemId = playlistItem.getId();
                        boolean isPlayingItem = playlistItem.isSameItem(currentItem);
                        if (activity.audioCacheService.contains(itemId)) {
                            CacheItem cacheItem = activity.audioCacheService.getItem(itemId);
                            // A cached flag is cleared when storage is unavailable or
                            // Audio100317.isCached rejects the id; this pass never sets it back to
                            // true.
                            if (cacheItem.isCached()) {
                                boolean cachedFileUsable = isExternalStorageAvailable && (Audio100317.isCached(activity, itemId));
                                if (!cachedFileUsable) {
                                    activity.audioCacheService.setCached(itemId, false);
                                    anyChanges = true;
                                }
                            }

                            CacheState cacheState = cacheItem.getState();
                            // Example: a QUEUED remote item that is cacheable starts a download
                            // when storage is writable; a local or non-cacheable item is skipped.
                            // The download start leaves anyChanges as it was.
                            if ((externalStorageWritable) && (cacheState == CacheState.QUEUED)) {
                                boolean needsDownload = (playlistItem.isCacheable()) && (!playlistItem.getLocation().isLocal());
                                if (needsDownload) {
                                    activity.audioCacheService.startDownload(playlistItem.getId(), false, false);
                                }
                            } else if ((cacheState == CacheState.PLAYING) || (cacheState == CacheState.STREAMING)) {
                                // Only the service's current item on this same playlist keeps
                                // PLAYING or STREAMING; any other such record becomes STOPPED.
                                boolean isCurrentTrack = (serviceHasPlaylist) && (isPlayingItem);
                                if (!isCurrentTrack) {
                                    activity.audioCacheService.setState(itemId, CacheState.STOPPED);
                                    anyChanges = true;
                                }
                            }
                        }
                        // Applies whether or not the item has a cache record; if the service is
                        // neither playing nor paused, the current item's state is left unchanged.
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
                // Without an audio service the loop checks cached flags only.
                int count = activity.playlist.size();
                for (int i = 0; (i < count) && (!isCancelled()); i++) {
                    AudioItem playlistItem = activity.playlist.getItem(i);
                    if (playlistItem != null) {
                        String itemId = playlistItem.getId();
                        boolean inCache = activity.audioCacheService.contains(itemId);
                        if (inCache) {
                            boolean isCached = activity.audioCacheService.getItem(itemId).isCached();
                            if (isCached) {
                                boolean cachedFileUsable = (isExternalStorageAvailable) && (Audio100317.isCached(activity, itemId));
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
        // Cancelled or unchanged passes return without touching the adapter.
        if ((isCancelled()) || (changed == false)) {
            return;
        }
        BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
