/*
 * Background pass that reconciles the owner's cache entries with storage and with the player
 * service, then refreshes the list on the UI thread if anything changed. doInBackground walks the
 * playlist once. It clears cached flags whose files are gone, starts queued downloads, and sets
 * PLAYING, STREAMING, PAUSED or STOPPED from what the player reports. onPostExecute reads the
 * Boolean it returns. Both the owner's playlist and cache service must be non-null for any work to
 * happen.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PrimaryCacheRefreshTask extends AsyncTask<Object, Object, Object> {
    /**
     * Must be assigned before execute: the constructor leaves it null, and both doInBackground and
     * onPostExecute dereference it.
     */
    Audio102455 owner;

    PrimaryCacheRefreshTask() {
    }

    @Override
    protected final Object doInBackground(Object[] params) {
        boolean changed = false;

        // Without a playlist or cache service nothing is touched, and the result is false, so no
        // list refresh follows.
        if (owner.playlist != null
                && owner.audioCacheService != null) {
            // Storage state is sampled once per run, so every item in this pass is judged against
            // the same availability and writability.
            boolean externalStorage_available = FileUtils.isExternalStorageAvailable();
            boolean externalStorage_writable = FileUtils.isExternalStorageWritable();

            if (owner.audioService != null) {
                // isPlaylistMatch gates both the stop step and the state-setting step below.
                // Entries only receive playback states when the service is playing this same
                // playlist.
                boolean isPlaylistMatch = owner.playlist.isSamePlaylist(owner.audioService.getPlaylist());
                AudioItem currentItem = isPlaylistMatch ? owner.audioService.getCurrentItem()
                        : AudioItem.createEmpty();

                int count = owner.playlist.size();
                for (int x = 0; x < count; x++) {
                    // Cancellation is checked once per item; a cancelled run stops early, and
                    // onPostExecute discards its result.
                    if (isCancelled()) {
                        break;
                    }
                    AudioItem item = owner.playlist.getItem(x);
                    if (item == null) {
                        continue;
                    }
                    String path = item.getId();

                    boolean isCurrentMatch = item.isSameItem(currentItem);

                    if (owner.audioCacheService.contains(path)) {
                        CacheItem cacheItem = owner.audioCacheService.get(path);
                        // A cached flag is cleared when external storage is unavailable or
                        // owner.isCached no longer finds the file. Clearing it counts as a change.
                        if (cacheItem.isCached()) {
                            boolean mediaFileActive = externalStorage_available && owner
                                    .isCached(path);
                            if (!mediaFileActive) {
                                owner.audioCacheService.setCached(path, false);
                                changed = true;
                            }
                        }
                        CacheState cacheState = cacheItem.getState();

                        // A queued entry starts downloading only if storage is writable and the
                        // item has a download that is not complete. Starting a download does not
                        // set changed.
                        if (externalStorage_writable
                                && cacheState == CacheState.QUEUED) {
                            if (item.hasDownload() && !item.getSource().isComplete()) {
                                owner.audioCacheService.startDownload(item.getId(), false, false);
                            }
                        } else if (cacheState == CacheState.PLAYING
                                || cacheState == CacheState.STREAMING) {
                            // A playing or streaming entry that is not the service's current item
                            // of this playlist is reset to STOPPED.
                            if (!isPlaylistMatch || !isCurrentMatch) {
                                owner.audioCacheService.setState(path, CacheState.STOPPED);
                                changed = true;
                            }
                        }
                    }

                    // Runs even when contains(path) was false, so the current item gets a state
                    // from the service. If it is neither playing nor paused, its state is left as
                    // it was.
                    if (isPlaylistMatch && isCurrentMatch) {
                        if (owner.audioService.isPlaying()) {
                            if (owner.audioService.isStreaming()) {
                                owner.audioCacheService.setState(path,
                                        CacheState.STREAMING);
                                changed = true;
                            } else {
                                owner.audioCacheService.setState(path, CacheState.PLAYING);
                                changed = true;
                            }
                        } else if (owner.audioService.isPaused()) {
                            owner.audioCacheService.setState(path, CacheState.PAUSED);
                            changed = true;
                        }
                    }
                }

            } else {
                // With no player service bound, only the cached flags are reconciled; playback
                // states and downloads are left alone.
                int count = owner.playlist.size();
                for (int x = 0; x < count; x++) {
                    if (isCancelled()) {
                        break;
                    }

                    AudioItem item = owner.playlist.getItem(x);
                    if (item == null) {
                        continue;
                    }
                    String path = item.getId();
                    if (owner.audioCacheService.contains(path)) {
                        CacheItem cacheItem = owner.audioCacheService.get(path);
                        if (cacheItem.isCached()) {
                            boolean mediaFileActive = externalStorage_available && owner
                                    .isCached(path);
                            if (!mediaFileActive) {
                                owner.audioCacheService.setCached(path, false);
                                changed = true;
                            }
                        }
                    }
                }
            }

        }

        // Boxed so it passes through AsyncTask's Object result; onPostExecute casts it back to
        // Boolean.
        return new Boolean(changed);
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean changed = (Boolean) result;
        // The adapter is notified only for a run that was not cancelled and changed something; a
        // null adapter is skipped.
        if (!isCancelled() && changed) {
            BaseAdapter adapter = (BaseAdapter) owner.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

}
