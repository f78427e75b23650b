/*
 * Runs on an AsyncTask background thread to bring the cache service's records in line with the
 * playlist and the player. For each cached playlist item it does three things. Kept items are
 * marked unavailable when storage is missing or their file isn't cached. Items left marked as
 * playing or streaming but not current are stopped. Queued cacheable items start downloading when
 * storage is writable. When the playlists match, the current item gets PLAYING, STREAMING or
 * PAUSED from the player. onPostExecute redraws the list only if something changed. The activity
 * field must be set before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/*
 * Refreshes the cache state of the playlist items on a background thread.
 */
final class CacheRefreshTask15 extends AsyncTask {
    @Override
    protected Object doInBackground(Object[] args) {
        // Becomes true on any status or availability write. This result decides whether the list
        // is redrawn.
        boolean anyChanged = false;
        // Without both a playlist and a cache service, nothing is checked and false is returned.
        if (activity.playlist != null && activity.cacheService != null) {
            boolean mediaAvailable = FileUtils.isExternalStorageAvailable();
            boolean mediaWritable = FileUtils.isExternalStorageWritable();
            if (activity.audioService != null) {
                // The player's current item is used only when the playlists match. Otherwise items
                // are compared with AudioItem.empty().
                boolean isMatch = activity.playlist.matches(activity.audioService.getPlaylist());
                AudioItem currentItem =
                    isMatch ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = activity.playlist.size();
                // isCancelled is checked on each pass, so a cancel stops the scan between items.
                // Changes already written stay in place.
                for (int i = 0; (i < count) && (!isCancelled()); i++) {
                    AudioItem item = activity.playlist.getItem(i);
                    if (item != null) {
                        final String itemId = item.getId();
                        final boolean thisIsCurrent = item.isSameAs(currentItem);
                        if (activity.cacheService.contains(itemId)) {
                            final CacheItem cacheItem = activity.cacheService.getItem(itemId);
                            // Do a check to see if keep items are in fact available as expected
                            if (cacheItem.isKeep()) {
                                // If storage is unavailable the kept item is marked unavailable
                                // without asking whether its file is cached.
                                boolean isAvail = mediaAvailable;
                                if (isAvail) {
                                    isAvail = activity.isTrackCached(itemId);
                                }
                                // Only an unavailable kept item is written, which leaves available
                                // ones untouched.
                                if (!isAvail) {
                                    activity.cacheService.setAvailable(itemId, false);
                                    anyChanged = true;
                                }
                            }
                            final CacheState state = cacheItem.getState();
                            // The else branch runs only for a QUEUED item on writable storage.
                            // Every other case goes to the stale-playback check.
                            if (!mediaWritable || (state != CacheState.QUEUED)) {
                                // For example, an item marked PLAYING that isn't the player's
                                // current item becomes STOPPED. When the playlists differ, this
                                // applies to every such item.
                                if (((state == CacheState.PLAYING) || (state == CacheState.STREAMING))
                                    && (!isMatch || !thisIsCurrent)) {
                                    activity.cacheService.setStatus(itemId, CacheState.STOPPED);
                                    anyChanged = true;
                                }
                            } else {
                                // Downloads only cacheable items whose source isn't playable.
                                // Starting a download does not set anyChanged.
                                if (item.isCacheable() && !item.getSource().isPlayable()) {
                                    activity.cacheService.download(item.getId(), false, false);
                                }
                            }
                        }
                        // The current item's status is written even if the cache doesn't hold it.
                        // It is written again on every run while playing or paused, so those runs
                        // always report a change.
                        if (isMatch && thisIsCurrent) {
                            if (activity.audioService.isPlaying()) {
                                if (activity.audioService.isStreaming()) {
                                    activity.cacheService.setStatus(itemId, CacheState.STREAMING);
                                    anyChanged = true;
                                } else {
                                    activity.cacheService.setStatus(itemId, CacheState.PLAYING);
                                    anyChanged = true;
                                }
                            } else if (activity.audioService.isPaused()) {
                                activity.cacheService.setStatus(itemId, CacheState.PAUSED);
                                anyChanged = true;
                            }
                        }
                    }
                }
            } else {
                // No player service: only check the kept items
                int count = activity.playlist.size();
                // The same kept-item availability check as above, without status changes or
                // downloads.
                for (int i = 0; (i < count) && (!isCancelled()); i++) {
                    AudioItem item = activity.playlist.getItem(i);
                    if (item != null) {
                        final String itemId = item.getId();
                        if (activity.cacheService.contains(itemId)) {
                            final CacheItem cacheItem = activity.cacheService.getItem(itemId);
                            // Do a check to see if keep items are in fact available as expected
                            if (cacheItem.isKeep()) {
                                boolean isAvail = mediaAvailable;
                                if (isAvail) {
                                    isAvail = activity.isTrackCached(itemId);
                                }
                                if (!isAvail) {
                                    activity.cacheService.setAvailable(itemId, false);
                                    anyChanged = true;
                                }
                            }
                        }
                    }
                }
            }
        } else if ((activity.playlist != null) && (activity.cacheService != null)) {
            anyChanged = false;
        }
        // The boolean is boxed because the untyped AsyncTask passes results as Object to
        // onPostExecute.
        return new Boolean(anyChanged);
    }
    
    @Override
    protected void onPostExecute(Object result) {
        Boolean anyChanged = (Boolean)result;
        // If the task was cancelled or nothing changed, the list is left as it is.
        if ((!isCancelled()) && (anyChanged.booleanValue() == true)) {
            // onPostExecute runs on the UI thread, where adapter updates must happen.
            BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
    
    @Override
    protected void onCancelled() {
    }

    /** The Activity. */
    Audio132631 activity;
}
