/*
 * Brings each playlist entry's cache record in line with the device and the player on a background
 * thread, then refreshes the list on the UI thread if any record changed. With the player bound,
 * it marks missing files unavailable, re-enqueues queued downloads, stops stale playing states and
 * sets the current entry's state. Without the player it only checks for missing files. The boolean
 * returned by doInBackground decides whether onPostExecute notifies the adapter.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Re-sync cache status if needed
final class CacheRefreshTask76134 extends AsyncTask {
    /**
     * Must be assigned before the task executes, because doInBackground dereferences it without a
     * null check.
     */
    Audio95899 activity;

    @Override
    protected final Object doInBackground(Object[] unused) {
        boolean refreshView = false;

        if (activity.playlist != null && activity.cacheService != null) {
            boolean storageAvailable = FileUtils.isExternalStorageAvailable();
            boolean storageWritable = FileUtils.isExternalStorageWritable();

            if (activity.audioService != null) {
                // Is the player playing the current playlist?
                boolean inCurrentList = activity.playlist.matches(activity.audioService.getPlaylist());
                // When the player is on another playlist, currentItem is AudioItem.empty(). The
                // later checks also require inCurrentList, so no entry counts as current in that
                // case.
                AudioItem currentItem = inCurrentList ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int numItems = activity.playlist.getCount();

                // isCancelled is checked on each pass, so a cancelled task stops between items
                // instead of finishing the list.
                for (int counter = 0; counter < numItems && !isCancelled(); counter++) {
                    AudioItem item = activity.playlist.getItem(counter);
                    if (item != null) {
                        String path = item.getUrl();
                        boolean isCurrent = item.isSameAs(currentItem);

                        if (activity.cacheService.contains(path)) {
                            boolean doUpdate = false;

                            CacheItem cItem = activity.cacheService.getItem(path);
                            if (cItem.isCached()) {
                                // A record marked cached is flagged unavailable when external
                                // storage is unavailable or the activity's isCached check no
                                // longer finds the file.
                                if (!storageAvailable || !activity.isCached(path)) {
                                    // Mark as not available
                                    activity.cacheService.setAvailable(path, false);
                                    doUpdate = true;
                                }
                            }

                            CacheState cState = cItem.getState();

                            // Queued entries are re-enqueued only when storage is writable and the
                            // item is downloadable from a non-local source. This branch sets no
                            // doUpdate, so on its own it never causes a view refresh.
                            if (storageWritable && cState == CacheState.QUEUED) {
                                if (item.isDownloadable() && !item.getSource().isLocal()) {
                                    activity.cacheService.enqueue(item.getUrl(), false, false);
                                }
                            } else if (cState == CacheState.PLAYING || cState == CacheState.STREAMING) {
                                // For example, an entry still in PLAYING after the player moved to
                                // another item is set to STOPPED here.
                                if (!inCurrentList || !isCurrent) {
                                    activity.cacheService.setStatus(path, CacheState.STOPPED);
                                    doUpdate = true;
                                }
                            }

                            if (doUpdate) {
                                refreshView = true;
                            }
                        }

                        // For the entry the player holds: playing and streaming gives STREAMING,
                        // playing otherwise gives PLAYING, paused gives PAUSED, and any other
                        // player state leaves the record unchanged. This runs even when the cache
                        // service does not contain the path.
                        if (inCurrentList && isCurrent) {
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService.setStatus(path, CacheState.STREAMING);
                                    refreshView = true;
                                } else {
                                    activity.cacheService.setStatus(path, CacheState.PLAYING);
                                    refreshView = true;
                                }
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService.setStatus(path, CacheState.PAUSED);
                                refreshView = true;
                            }
                        }
                    }
                }
            } else {
                int numItems = activity.playlist.getCount();

                // Sync with cached items
                for (int counter = 0; counter < numItems && !isCancelled(); counter++) {
                    AudioItem item = activity.playlist.getItem(counter);
                    if (item != null) {
                        String path = item.getUrl();

                        if (activity.cacheService.contains(path)) {
                            CacheItem cItem = activity.cacheService.getItem(path);
                            if (cItem.isCached()) {
                                if (!storageAvailable || !activity.isCached(path)) {
                                    // Mark as not available
                                    activity.cacheService.setAvailable(path, false);
                                    refreshView = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return new Boolean(refreshView);
    }

    @Override
    protected final void onPostExecute(Object updateUi) {
        final Boolean doUpdate = (Boolean) updateUi;
        // A cancelled task leaves the adapter alone. notifyDataSetChanged makes the list redraw
        // with the new cache states.
        if (!isCancelled()) {
            if (doUpdate) {
                BaseAdapter listAdapter = (BaseAdapter) activity.getListAdapter();
                if (listAdapter != null) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @Override
    protected final void onCancelled() {
    }
}
