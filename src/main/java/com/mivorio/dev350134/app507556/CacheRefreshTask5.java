/*
 * Reconciles the cache service's records with the playlist on a background thread, then refreshes
 * the list adapter if any record changed. A cached item is marked unavailable unless external
 * storage is mounted and isCached finds it. With a playback service bound, queued remote items are
 * queued again and stray PLAYING or STREAMING marks are reset to STOPPED. The current item of the
 * active playlist is then marked STREAMING, PLAYING or PAUSED.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask5 extends AsyncTask<Object, Object, Object> {
    /**
     * Must be assigned before execute, since doInBackground dereferences it on the worker thread
     * and onPostExecute on the UI thread.
     */
    Audio137057 audio;

    @Override
    protected Object doInBackground(Object... params) {
        boolean updated = false;

        // With no playlist or no cache service there is nothing to reconcile, so the task reports
        // no change.
        if (audio.playlist == null || audio.cacheService == null) {
            return new Boolean(updated);
        }

        boolean externalStorageAvailable = FileUtils.isExternalStorageAvailable();
        boolean externalStorageWriteable = FileUtils.isExternalStorageWritable();

        // With no playback service only availability is checked; no status is touched.
        if (audio.audioService == null) {
            int count = audio.playlist.size();

            for (int i = 0; i < count; i++) {
                if (isCancelled()) {
                    break;
                }

                AudioItem item = audio.playlist.getItem(i);
                if (item == null) {
                    continue;
                }
                String id = item.getId();

                if (audio.cacheService.contains(id)) {
                    CacheItem record = audio.cacheService.getItem(id);

                    if (record.isCached()) {
                        boolean shouldMarkUnavailable = true;

                        // A cached record stays available only when storage is mounted and
                        // isCached finds the id; with storage unmounted, every cached item is
                        // marked unavailable.
                        if (externalStorageAvailable && audio.isCached( id)) {
                            shouldMarkUnavailable = false;
                        }

                        if (shouldMarkUnavailable) {
                            audio.cacheService.setAvailable(id, false);
                            updated = true;
                        }
                    }
                }
            }

            return new Boolean(updated);
        }

        // For a playlist other than the service's, currentItem is AudioItem.empty() and isCurrent
        // is never consulted, because both of its uses also test isActivePlaylist.
        boolean isActivePlaylist = audio.playlist.isSamePlaylist(audio.audioService.getPlaylist());
        AudioItem currentItem = isActivePlaylist
                ? audio.audioService.getCurrentItem()
                : AudioItem.empty();
        int count = audio.playlist.size();

        for (int i = 0; i < count; i++) {
            if (isCancelled()) {
                break;
            }

            AudioItem item = audio.playlist.getItem(i);
            if (item == null) {
                continue;
            }
            String id = item.getId();
            boolean isCurrent = item.isSameItem(currentItem);

            if (audio.cacheService.contains(id)) {
                CacheItem record = audio.cacheService.getItem(id);

                if (record.isCached()) {
                    boolean shouldMarkUnavailable = true;

                    if (externalStorageAvailable && audio.isCached( id)) {
                        shouldMarkUnavailable = false;
                    }

                    if (shouldMarkUnavailable) {
                        audio.cacheService.setAvailable(id, false);
                        updated = true;
                    }
                }

                CacheState status = record.getState();

                // Queued items are handed back to queueDownload only while storage is writable,
                // only if cacheable, and never for local sources.
                if (externalStorageWriteable && status == CacheState.QUEUED) {
                    if (item.isCacheable()) {
                        if (!item.getSource().isLocal()) {
                            audio.cacheService.queueDownload(item.getId(), false, false);
                        }
                    }
                } else if (status == CacheState.PLAYING || status == CacheState.STREAMING) {
                    // Check for playing discrepancy.
                    if (!isActivePlaylist || !isCurrent) {
                        // Found discrepancy. Audio service indicates something different to what
                        // is in the cache service.
                        // Reset the cache info.
                        audio.cacheService.setStatus(id, CacheState.STOPPED);
                        updated = true;
                    }
                }
            }

            // Mark playing audio
            if (isActivePlaylist) {
                // The current item is marked STREAMING or PLAYING while the service plays and
                // PAUSED while paused, even if contains(id) was false; a stopped service leaves
                // its status as it was.
                if (isCurrent) {
                    if (audio.audioService.isPlaying()) {
                        if (audio.audioService.isStreaming()) {
                            audio.cacheService.setStatus(id, CacheState.STREAMING);
                        } else {
                            audio.cacheService.setStatus(id, CacheState.PLAYING);
                        }

                        updated = true;
                    } else if (audio.audioService.isPaused()) {
                        audio.cacheService.setStatus(id, CacheState.PAUSED);
                        updated = true;
                    }
                }
            }
        }

        return new Boolean(updated);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Object isChanged) {
        // notifyDataSetChanged runs only if the task was not cancelled and doInBackground reported
        // a change.
        if (!isCancelled() && (Boolean) isChanged) {
            BaseAdapter adapter = (BaseAdapter) audio.getListAdapter();

            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
