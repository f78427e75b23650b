/*
 * Runs one background pass over the activity's playlist, reconciling each cache record with
 * storage and with the audio service's playback state. When any record changed, it refreshes the
 * list adapter on the UI thread. doInBackground mutates records through cacheService and returns a
 * changed flag, which onPostExecute consumes. With no audio service, only availability is
 * rechecked.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTaskB extends AsyncTask<Object, Void, Boolean> {
    /**
     * Must be set before execute(); no null check guards it in either callback.
     */
    Audio92866 audioActivity;

    @Override
    protected final Boolean doInBackground(final Object[] params) {
        // Set whenever a record is written, telling onPostExecute whether the list needs
        // redrawing.
        boolean updated = false;

        if (audioActivity.playlist != null && audioActivity.cacheService != null) {
            // Mount and write state are read once for the whole pass.
            final boolean mounted = FileUtils.isExternalStorageAvailable();
            final boolean writable = FileUtils.isExternalStorageWritable();

            if (audioActivity.audioService != null) {
                // When the service holds a different playlist, AudioItem.empty() is compared
                // against instead of the service's current item.
                final boolean samePlaylist = audioActivity.playlist.isSamePlaylist(audioActivity.audioService.getPlaylist());
                final AudioItem currentItem = samePlaylist ? audioActivity.audioService.getCurrentItem() : AudioItem.empty();

                final int listSize = audioActivity.playlist.size();
                // The loop tests isCancelled before each item; changes made before a cancel are
                // kept.
                for (int i = 0; i < listSize && !this.isCancelled(); i++) {
                    final AudioItem item = audioActivity.playlist.getItem(i);
                    if (item != null) {
                        final String trackKey = item.getKey();
                        final boolean isCurrent = item.isSameAs(currentItem);

                        if (audioActivity.cacheService.contains(trackKey)) {
                            final CacheItem info = audioActivity.cacheService.getItem(trackKey);
                            if (info.isAvailable()) {
                                // Availability is kept only when storage is mounted and
                                // isFileCached confirms the track. Unmounted storage makes inUse
                                // false for every item, so every available record is cleared.
                                final boolean inUse = mounted && audioActivity.isFileCached(trackKey);
                                if (!inUse) {
                                    audioActivity.cacheService.setAvailable(trackKey, false);
                                    updated = true;
                                }
                            }

                            // Reads the state from the record obtained above, before this item's
                            // availability update.
                            final CacheState cacheState = info.getState();
                            // A queued record downloads only when storage is writable, the item is
                            // downloadable and its local file does not exist yet. A record that is
                            // PLAYING or STREAMING but is not the service's current track is set
                            // to STOPPED.
                            if (writable && cacheState == CacheState.QUEUED) {
                                if (item.isDownloadable() && !item.getLocalFile().exists()) {
                                    audioActivity.cacheService.download(item.getKey(), false, false);
                                }
                            } else if ((cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING) && (!samePlaylist || !isCurrent)) {
                                audioActivity.cacheService.setStatus(trackKey, CacheState.STOPPED);
                                updated = true;
                            }
                        }

                        // Applied to the current track whether or not it has a cache record:
                        // streaming beats playing, and a stopped player leaves the status
                        // untouched.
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
                // Without an audio service, only the stale-availability check is run.
                final int listSize = audioActivity.playlist.size();
                for (int i = 0; i < listSize && !this.isCancelled(); i++) {
                    final AudioItem item = audioActivity.playlist.getItem(i);
                    if (item != null) {
                        final String trackKey = item.getKey();
                        if (audioActivity.cacheService.contains(trackKey)) {
                            final CacheItem info = audioActivity.cacheService.getItem(trackKey);
                            if (info.isAvailable()) {
                                final boolean inUse = mounted && audioActivity.isFileCached(trackKey);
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

        return Boolean.valueOf(updated);
    }

    @Override
    protected final void onCancelled() {
        // Nothing to do
    }

    @Override
    protected final void onPostExecute(final Boolean value) {
        Boolean result = value;
        // Skips the redraw after a cancel or when no record was changed; the flag from
        // doInBackground is never null.
        if (!this.isCancelled() && result.booleanValue()) {
            BaseAdapter adapter = (BaseAdapter) audioActivity.getListAdapter();

            if (adapter != null) {
                // Rebinding the rows lets them show the updated availability and status.
                adapter.notifyDataSetChanged();
            }
        }
    }
}
