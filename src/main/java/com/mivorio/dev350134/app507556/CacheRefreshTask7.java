/*
 * Walks the activity's playlist on a background thread and brings each cache-service record in
 * line with storage and live playback. It then redraws the list on the UI thread if anything
 * changed. doInBackground reads playlist, cacheService and audioService straight from the
 * activity, and onPostExecute calls notifyDataSetChanged when the returned flag is true. Without
 * an audio service, only the availability check runs.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Asynchronous task that refreshes cached item availability without blocking UI thread
final class CacheRefreshTask7 extends AsyncTask<Object, Void, Boolean> {
    /**
     * Must be assigned before execute(), because both doInBackground and onPostExecute dereference
     * it without a null check.
     */
    Audio132631 audioActivity;

    @Override
    protected final Boolean doInBackground(final Object[] params) {
        // Becomes true as soon as any record's availability or status is written, and is returned
        // so onPostExecute knows whether a redraw is needed.
        boolean updated = false;

        if (audioActivity.playlist != null && audioActivity.cacheService != null) {
            // Storage state is sampled once per pass, so a mount change partway through is not
            // seen until the next run.
            final boolean mounted = FileUtils.isExternalStorageAvailable();
            final boolean writable = FileUtils.isExternalStorageWritable();

            if (audioActivity.audioService != null) {
                // A current item only counts when the service plays this same playlist; otherwise
                // AudioItem.empty() is the item compared against.
                final boolean samePlaylist = audioActivity.playlist.isSamePlaylist(audioActivity.audioService.getPlaylist());
                final AudioItem currentItem = samePlaylist ? audioActivity.audioService.getCurrentItem() : AudioItem.empty();

                final int listSize = audioActivity.playlist.size();
                // Cancellation is checked before each item, so a cancel stops the pass between
                // items and any records already changed stay changed.
                for (int i = 0; i < listSize && !this.isCancelled(); i++) {
                    final AudioItem item = audioActivity.playlist.getItem(i);
                    if (item != null) {
                        final String trackKey = item.getKey();
                        final boolean isCurrent = item.isSameAs(currentItem);

                        if (audioActivity.cacheService.contains(trackKey)) {
                            final CacheItem info = audioActivity.cacheService.getItem(trackKey);
                            if (info.isAvailable()) {
                                // An available record stays available only if storage is mounted
                                // and isTrackCached still finds the track. For example, with
                                // storage unmounted, inUse is false for every item, so every
                                // available record is marked unavailable.
                                final boolean inUse = mounted && audioActivity.isTrackCached(trackKey);
                                if (!inUse) {
                                    audioActivity.cacheService.setAvailable(trackKey, false);
                                    updated = true;
                                }
                            }

                            // The state is read from the record fetched before setAvailable, so it
                            // reflects the record as it was at the start of this item.
                            final CacheState cacheState = info.getState();
                            // A QUEUED record starts a download only when storage is writable, the
                            // item is downloadable and its source is not complete. A PLAYING or
                            // STREAMING record for any track other than the service's current one
                            // is reset to STOPPED.
                            if (writable && cacheState == CacheState.QUEUED) {
                                if (item.isDownloadable() && !item.getSource().isComplete()) {
                                    audioActivity.cacheService.download(item.getKey(), false, false);
                                }
                            } else if ((cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING) && (!samePlaylist || !isCurrent)) {
                                audioActivity.cacheService.setStatus(trackKey, CacheState.STOPPED);
                                updated = true;
                            }
                        }

                        // This runs even for tracks with no cache record, and overwrites the
                        // current track's status from the live player. Streaming takes precedence
                        // over playing; a player that is neither playing nor paused leaves the
                        // status as it is.
                        if (samePlaylist && isCurrent) {
                            if (audioActivity.audioService.isPlaying()) {
                                if (audioActivity.audioService.isStreaming()) {
                                    // Streaming
                                    audioActivity.cacheService.setStatus(trackKey, CacheState.STREAMING);
                                    updated = true;
                                } else {
                                    // Playing
                                    audioActivity.cacheService.setStatus(trackKey, CacheState.PLAYING);
                                    updated = true;
                                }
                            } else if (audioActivity.audioService.isPaused()) {
                                // Paused
                                audioActivity.cacheService.setStatus(trackKey, CacheState.PAUSED);
                                updated = true;
                            }
                        }
                    }
                }
            } else {
                // With no audio service bound there is no current track to compare, so only stale
                // availability flags are cleared.
                final int listSize = audioActivity.playlist.size();
                for (int i = 0; i < listSize && !this.isCancelled(); i++) {
                    final AudioItem item = audioActivity.playlist.getItem(i);
                    if (item != null) {
                        final String trackKey = item.getKey();
                        if (audioActivity.cacheService.contains(trackKey)) {
                            final CacheItem info = audioActivity.cacheService.getItem(trackKey);
                            if (info.isAvailable()) {
                                final boolean inUse = mounted && audioActivity.isTrackCached(trackKey);
                                if (!inUse) {
                                    audioActivity.cacheService.setAvailable(trackKey, false);
                                    updated = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // Return updated flag
        return Boolean.valueOf(updated);
    }

    @Override
    protected final void onCancelled() {
        // Nothing to do
    }

    @Override
    protected final void onPostExecute(final Boolean value) {
        Boolean result = value;
        // doInBackground always returns a non-null Boolean, so the unboxing here is safe; a
        // cancelled task or an unchanged set of records skips the redraw.
        if (!this.isCancelled() && result.booleanValue()) {
            // The adapter is cast to BaseAdapter so that notifyDataSetChanged makes the rows
            // rebind to the updated cache records.
            BaseAdapter adapter = (BaseAdapter) audioActivity.getListAdapter();

            if (adapter != null) {
                // Simply refresh the display to sync the item availability states
                adapter.notifyDataSetChanged();
            }
        }
    }
}
