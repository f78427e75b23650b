/*
 * The sync runs on a background thread: it reads the activity's playlist, cache service and
 * playback service, and writes flags through the cache service. onPostExecute then runs on the UI
 * thread and refreshes the list adapter only when the pass reported a change. Nothing happens
 * unless both playlist and cacheService are set. With a playback service bound, each item's
 * playing state is also reconciled; without one, only the availability flag is checked.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Brings the cache state of every playlist item in line with the files on
 * storage and with the playback service, and refreshes the list when
 * anything changed.
 */
final class CacheSyncTask5 extends AsyncTask<Object, Object, Object> {

    /**
     * There is no constructor, so the caller must set audio before execute; doInBackground and
     * onPostExecute dereference it without a check.
     */
    Audio92866 audio;

    @Override
    protected Object doInBackground(Object... args) {
        boolean needsUpdate = false;
        if (audio.playlist != null && audio.cacheService != null) {
            // Storage state is read once before the loop, so every item in one pass is judged
            // against the same answer.
            boolean extStorageAvailable = FileUtils.isExternalStorageAvailable();
            boolean extStorageWritable = FileUtils.isExternalStorageWritable();
            if (audio.audioService != null) {
                // When the service plays another playlist, usingPlaylist is false and current is
                // an empty item. No entry then counts as current, so every PLAYING or STREAMING
                // entry is stopped.
                boolean usingPlaylist = audio.playlist.isSameAs(audio.audioService
                        .getPlaylist());
                AudioItem current = (usingPlaylist ? audio.audioService.getCurrentItem()
                        : AudioItem.empty());
                int len = audio.playlist.size();
                for (int i = 0; i < len; i++) {
                    // Cancellation is checked per item, so a cancelled pass stops early. AsyncTask
                    // then calls onCancelled instead of onPostExecute, and no refresh follows.
                    if (this.isCancelled())
                        break;
                    AudioItem item = audio.playlist.get(i);
                    if (item != null) {
                        String key = item.getKey();
                        boolean isCurrent = (usingPlaylist & item.isSameAs(current));
                        if (audio.cacheService.contains(key)) {
                            CacheItem cached = audio.cacheService.getItem(key);
                            // An entry marked available is demoted when storage is gone or its
                            // file is not cached. For example, with storage unmounted, every
                            // available entry is set false and needsUpdate becomes true.
                            if (cached.isAvailable()) {
                                if (!extStorageAvailable
                                        || !audio.isFileCached(key)) {
                                    audio.cacheService.setAvailable(key, false);
                                    needsUpdate = true;
                                }
                            }
                            CacheState state = cached.getState();
                            // A queued entry on writable storage has its flags cleared when its
                            // item is cacheable but its file is missing.
                            if (extStorageWritable && state == CacheState.QUEUED) {
                                if (item.isCacheable() && !item.getLocalFile().exists()) {
                                    audio.cacheService.download(item.getKey(),
                                            false, false);
                                }
                            } else {
                                if (state == CacheState.PLAYING
                                        || state == CacheState.STREAMING) {
                                    // Not the current track: mark it stopped.
                                    if (!usingPlaylist || !isCurrent) {
                                        audio.cacheService.setStatus(key,
                                                CacheState.STOPPED);
                                        needsUpdate = true;
                                    }
                                }
                            }
                        }
                        // This runs even for keys the cache does not contain. The current item's
                        // status follows the service: playing and streaming gives STREAMING,
                        // playing alone gives PLAYING, paused gives PAUSED, and neither leaves it
                        // unchanged. While playing, needsUpdate is set on every pass, so the list
                        // refreshes each time.
                        if (usingPlaylist && isCurrent) {
                            if (audio.audioService.isPlaying()) {
                                if (audio.audioService.isStreaming()) {
                                    audio.cacheService.setStatus(key,
                                            CacheState.STREAMING);
                                    needsUpdate = true;
                                } else {
                                    audio.cacheService.setStatus(key,
                                            CacheState.PLAYING);
                                    needsUpdate = true;
                                }
                            } else {
                                if (audio.audioService.isPaused()) {
                                    audio.cacheService.setStatus(key,
                                            CacheState.PAUSED);
                                    needsUpdate = true;
                                }
                            }
                        }
                    }
                }
            } else {
                // Without a playback service only the availability check runs, and playing states
                // are left untouched.
                int len = audio.playlist.size();
                for (int i = 0; i < len; i++) {
                    if (this.isCancelled())
                        break;
                    AudioItem item = audio.playlist.get(i);
                    if (item != null) {
                        String key = item.getKey();
                        if (audio.cacheService.contains(key)) {
                            CacheItem ci = audio.cacheService.getItem(key);
                            if (ci.isAvailable()) {
                                if (!extStorageAvailable
                                        || !audio.isFileCached(key)) {
                                    audio.cacheService.setAvailable(key, false);
                                    needsUpdate = true;
                                }
                            }
                        }
                    }
                }
            }
        }
        return new Boolean(needsUpdate);
    }

    @Override
    protected void onCancelled() {
    }

    @Override
    protected void onPostExecute(Object p) {
        boolean needsUpdate = ((Boolean) p).booleanValue();
        // The adapter is refreshed only when some flag changed, and the refresh is skipped if the
        // task was cancelled after the background pass finished.
        if (!this.isCancelled() && needsUpdate) {
            BaseAdapter listAdapter = (BaseAdapter) audio.getListAdapter();
            if (listAdapter != null)
                listAdapter.notifyDataSetChanged();
        }
    }
}
