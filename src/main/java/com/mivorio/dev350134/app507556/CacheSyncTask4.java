/*
 * Brings the cache service's per-URL records into line with Audio137057's playlist on a background
 * thread, then refreshes the list if anything changed. Cached entries whose file is no longer
 * readable are marked unavailable. Queued downloadable items not yet downloaded get a download
 * request when storage is writable. Stale PLAYING or STREAMING marks are reset to STOPPED. When
 * the player plays this same playlist, its current item receives the live state. The Boolean
 * result tells onPostExecute whether to call notifyDataSetChanged.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask4 extends AsyncTask<Object, Void, Object> {
    /**
     * This must be assigned before execute, because doInBackground and onPostExecute both read it
     * without a null check.
     */
    Audio137057 activity;

    @Override
    protected final void onPostExecute(final Object result) {
        Boolean boolResult = (Boolean) result;
        boolean stopped = this.isCancelled();
        if(!stopped && boolResult) {
            BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
            if(null != adapter) {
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
        // Without a playlist or a cache service, nothing is checked and false is returned.
        if(null != activity.playlist && null != activity.cacheService) {
            // Storage state is sampled once per run. When storage is not readable, isCached is
            // never consulted and every cached entry is marked unavailable.
            boolean readable = FileUtils.isExternalStorageAvailable();
            boolean writeable = FileUtils.isExternalStorageWritable();
            if(null != activity.audioService) {
                AudioItem itemToSync;
                boolean inPlaylist;
                final Playlist currentList = activity.audioService.getPlaylist();
                // The current item counts only when the service plays this very playlist.
                // Otherwise an empty item is used, so no entry matches it.
                if (activity.playlist.isSameAs(currentList)) {
                    inPlaylist = true;
                    itemToSync = activity.audioService.getCurrentItem();
                } else {
                    inPlaylist = false;
                    itemToSync = AudioItem.empty();
                }
                final int numItems = activity.playlist.size();
                // isCancelled is checked before each item, so cancelling stops the walk between
                // items; the result then goes to the empty onCancelled instead of onPostExecute.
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
                            // A download request does not set changed, so requests alone never
                            // refresh the list.
                            if (writeable && (state == CacheState.QUEUED)) {
                                if (item.isDownloadable()) {
                                    final TrackType downloadStatus = item.getSource();
                                    if (!downloadStatus.isDownloaded()) {
                                        activity.cacheService.requestDownload(item.getUrl(), false, false);
                                    }
                                }
                            } else if ((state == CacheState.PLAYING) || (state == CacheState.STREAMING)) {
                                // Example: item B still marked PLAYING while the service plays
                                // item C is set to STOPPED, while item C keeps its mark and is
                                // refreshed below.
                                if (!inPlaylist || !isCurrentItem) {
                                    activity.cacheService.setStatus(url, CacheState.STOPPED);
                                    changed = true;
                                }
                            }
                        }
                        // This applies even when the cache holds no record for the URL. A playing
                        // current item becomes STREAMING or PLAYING depending on the service's
                        // mode, and a paused one becomes PAUSED. A stopped one is left as is, so
                        // changed is not set for it.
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
                // With no bound player, only file availability is checked; no downloads are
                // requested and no play states are changed.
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
