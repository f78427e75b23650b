/*
 * Reconciles the cache service's records with Audio137057's playlist off the main thread and
 * refreshes the list when something changed. Every item is visited. Unreadable cached files are
 * marked unavailable, queued downloadable items not yet downloaded are requested when storage is
 * writable, and PLAYING or STREAMING marks on items that are no longer current become STOPPED. If
 * the player runs this same playlist, its current item gets STREAMING, PLAYING or PAUSED. The
 * Boolean result controls notifyDataSetChanged in onPostExecute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaylistCacheSyncTask2 extends AsyncTask<Object, Void, Object> {
    /**
     * This must be set before execute, since doInBackground and onPostExecute dereference it
     * without a null check.
     */
    Audio137057 activity;

    @Override
    protected final void onPostExecute(final Object result) {
        Boolean boolResult = (Boolean) result;
        boolean stopped = this.isCancelled();
        if(!stopped && boolResult) {
            BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
            if (null != adapter) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final Object doInBackground(final Object[] values) {
        boolean changed = false;
        // A missing playlist or cache service means nothing is checked and false is returned.
        if(null != activity.playlist && null != activity.cacheService) {
            // Storage state is read once per run. If storage is unreadable, isCached is skipped
            // and every cached entry is marked unavailable.
            boolean readable = FileUtils.isExternalStorageAvailable();
            boolean writeable = FileUtils.isExternalStorageWritable();
            if(null != activity.audioService) {
                AudioItem itemToSync;
                boolean inPlaylist;
                final Playlist currentList = activity.audioService.getPlaylist();
                // Only when the service plays this very playlist does a current item exist.
                // Otherwise an empty item stands in, so no entry matches it.
                if (activity.playlist.isSameAs(currentList)) {
                    inPlaylist = true;
                    itemToSync = activity.audioService.getCurrentItem();
                } else {
                    inPlaylist = false;
                    itemToSync = AudioItem.empty();
                }
                final int numItems = activity.playlist.size();
                // Checking isCancelled before each item lets a cancel stop the walk between items,
                // and the result then goes to the empty onCancelled rather than onPostExecute.
                for (int i = 0; i < numItems && !isCancelled(); i++) {
                    final AudioItem item = activity.playlist.getItem(i);
                    if (item != null) {
                        final String url = item.getUrl();
                        final boolean isCurrentItem = item.isSameAs(itemToSync);
                        if (activity.cacheService.contains(url)) {
                            final CacheItem cacheItem = activity.cacheService.getItem(url);
                            if (cacheItem.isCached()) {
                                boolean itemAvailable = false;
                                if (readable) {
                                    itemAvailable = activity.isCached( url);
                                }
                                if (!itemAvailable) {
                                    activity.cacheService.setAvailable(url, false);
                                    changed = true;
                                }
                            }
                            final CacheState state = cacheItem.getState();
                            // Download requests leave changed untouched, so they never trigger a
                            // list refresh on their own.
                            if (writeable && (state == CacheState.QUEUED)) {
                                if (item.isDownloadable()) {
                                    final TrackType downloadStatus = item.getSource();
                                    if (!downloadStatus.isDownloaded()) {
                                        activity.cacheService.requestDownload(item.getUrl(), false, false);
                                    }
                                }
                            } else if ((state == CacheState.PLAYING) || (state == CacheState.STREAMING)) {
                                // Example: if item A is marked STREAMING but the service now plays
                                // item D, A becomes STOPPED; D keeps its mark and is updated
                                // below.
                                if (!inPlaylist || !isCurrentItem) {
                                    activity.cacheService.setStatus(url, CacheState.STOPPED);
                                    changed = true;
                                }
                            }
                        }
                        // This holds even without a cache record for the URL. A playing current
                        // item gets STREAMING or PLAYING according to the service's mode, and a
                        // paused one gets PAUSED. A stopped one is not touched and changed stays
                        // false for it.
                        if (inPlaylist && isCurrentItem) {
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService.setStatus(url, CacheState.STREAMING);
                                } else {
                                    activity.cacheService.setStatus(url, CacheState.PLAYING);
                                }
                                changed = true;
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService.setStatus(url, CacheState.PAUSED);
                                changed = true;
                            }
                        }
                    }
                }
            } else {
                // When no player is bound, only availability is checked; no downloads are
                // requested and no play states are set.
                final int numItems = activity.playlist.size();
                for (int i = 0; i < numItems && !isCancelled(); i++) {
                    final AudioItem item = activity.playlist.getItem(i);
                    if (item != null) {
                        final String url = item.getUrl();
                        if (activity.cacheService.contains(url)) {
                            final CacheItem cacheItem = activity.cacheService.getItem(url);
                            if (cacheItem.isCached()) {
                                boolean itemAvailable = false;
                                if (readable) {
                                    itemAvailable = activity.isCached( url);
                                }
                                if (!itemAvailable) {
                                    activity.cacheService.setAvailable(url, false);
                                    changed = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return new Boolean(changed);
    }
}
