/*
 * Reconciles the cache service's records with the activity's playlist, storage state and audio
 * service playback on a background thread, then refreshes the list on the UI thread if any record
 * changed. All inputs come from the activity field, which must be assigned before execute; the
 * params are not read. Each pass walks the playlist once. For every entry it clears stale
 * availability, starts queued downloads, stops stale playing states and marks the service's
 * current item.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaybackSyncTask extends AsyncTask {
    Audio137057 activity;

    @Override
    protected Object doInBackground(Object[] params) {
        boolean cacheChanged = false;
        // Without a playlist or a cache service there is nothing to reconcile, so false is
        // returned and no refresh follows.
        if (activity.playlist == null || activity.cacheService == null) {
            if (activity.playlist != null) {
                AudioCacheService cacheService = activity.cacheService;
            }
            return new Boolean(false);
        }

        // Storage is checked once, so every entry in this pass is judged against the same values.
        boolean storageAvailable = FileUtils.isExternalStorageAvailable();
        boolean storageWritable = FileUtils.isExternalStorageWritable();

        if (activity.audioService != null) {
            // The current item is taken from the service only when the playlists match; otherwise
            // AudioItem.none() is compared instead.
            boolean playlistMatchesService = activity.playlist.matches(activity.audioService.getPlaylist());
            AudioItem serviceItem = playlistMatchesService ? activity.audioService.getCurrentItem() : AudioItem.none();

            int playlistSize = activity.playlist.size();
            for (int index = 0; index < playlistSize; index++) {
                // A cancelled task stops between entries; AsyncTask then calls onCancelled, not
                // onPostExecute, so partial changes trigger no refresh.
                if (isCancelled()) {
                    break;
                }
                AudioItem item = activity.playlist.getItem(index);
                // Null entries are skipped.
                if (item == null) {
                    continue;
                }

                String path = item.getPath();
                boolean isCurrent = item.isSameAs(serviceItem);

                if (activity.cacheService.contains(path)) {
                    CacheItem cacheItem = activity.cacheService.getItem(path);

                    // A record marked available is cleared unless storage is available and
                    // isCached holds for its path.
                    if (cacheItem.isAvailable() && !(storageAvailable && activity.isCached(path))) {
                        activity.cacheService.setAvailable(path, false);
                        cacheChanged = true;
                    }

                    CacheState state = cacheItem.getState();
                    // A queued entry starts a download only when storage is writable, the item
                    // needs one and its source is not local. A queued entry on read-only storage
                    // falls through to the next test and is left unchanged.
                    if (storageWritable && state == CacheState.QUEUED) {
                        if (item.needsDownload() && !item.getSource().isLocal()) {
                            activity.cacheService.download(item.getPath(), false, false);
                        }
                    } else if (state == CacheState.PLAYING || state == CacheState.STREAMING) {
                        // For example, if the service plays entry 2 of a matching playlist, a
                        // leftover PLAYING record on entry 0 becomes STOPPED.
                        if (!playlistMatchesService || !isCurrent) {
                            activity.cacheService.setStatus(path, CacheState.STOPPED);
                            cacheChanged = true;
                        }
                    }
                }

                // This runs after the stop step and even when the cache has no record for the
                // path, so the current entry ends with the service's live state. When the service
                // is neither playing nor paused, the entry keeps its state.
                if (playlistMatchesService && isCurrent) {
                    if (activity.audioService.isPlaying()) {
                        if (activity.audioService.isStreaming()) {
                            activity.cacheService.setStatus(path, CacheState.STREAMING);
                            cacheChanged = true;
                        } else {
                            activity.cacheService.setStatus(path, CacheState.PLAYING);
                            cacheChanged = true;
                        }
                    } else if (activity.audioService.isPaused()) {
                        activity.cacheService.setStatus(path, CacheState.PAUSED);
                        cacheChanged = true;
                    }
                }
            }
        } else {
            // With no audio service bound, only the availability check runs.
            int playlistSize = activity.playlist.size();
            for (int index = 0; index < playlistSize; index++) {
                if (isCancelled()) {
                    break;
                }
                AudioItem item = activity.playlist.getItem(index);
                if (item == null) {
                    continue;
                }
                String path = item.getPath();
                if (activity.cacheService.contains(path)) {
                    CacheItem cacheItem = activity.cacheService.getItem(path);
                    if (cacheItem.isAvailable() && !(storageAvailable && activity.isCached(path))) {
                        activity.cacheService.setAvailable(path, false);
                        cacheChanged = true;
                    }
                }
            }
        }

        return new Boolean(cacheChanged);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Object result) {
        Boolean cacheChanged = (Boolean) result;
        // The adapter is told to redraw only when the task was not cancelled and a record changed.
        // A null adapter is skipped.
        if (!isCancelled() && cacheChanged.booleanValue()) {
            BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
