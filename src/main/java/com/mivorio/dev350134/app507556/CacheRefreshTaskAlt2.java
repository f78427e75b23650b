/*
 * Compares, off the UI thread, each playlist item's cache record with the files on storage and
 * with the audio service's current playback, and reports whether anything changed. doInBackground
 * clears stale cached flags, queues downloads for waiting items and sets playing, streaming,
 * paused or stopped states. onPostExecute then tells the list adapter to redraw only when the
 * returned Boolean is true. Set owner before execute, since both methods read its fields.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Background task that examines audio file cache status and updates the list view if necessary.
 */
final class CacheRefreshTaskAlt2 extends AsyncTask {
    Audio92866 owner;

    @Override
    protected final Object doInBackground(final Object[] params) {
        // A missing playlist or cache service ends the run at once with false, and the list is not
        // refreshed.
        if (owner.playlist == null || owner.cacheService == null) {
            if (owner.playlist != null) {
                AudioCacheService service = owner.cacheService;
            }

            return new Boolean(false);
        }

        boolean cacheChanged = false;

        final boolean isExternalStorageAvailable = FileUtils.isExternalStorageAvailable();
        final boolean isExternalStorageWritable = FileUtils.isExternalStorageWritable();

        if (owner.audioService != null) {
            boolean activeIsCurrent = owner.playlist.isSame(owner.audioService.getPlaylist());
            AudioItem activeItem = (activeIsCurrent) ? owner.audioService.getCurrentItem() : AudioItem.none();
            int playlistSize = owner.playlist.size();
            for (int i = 0; i < playlistSize; i++) {
                if (isCancelled()) {
                    break;
                }

                AudioItem item = owner.playlist.get(i);
                if (item == null) {
                    continue;
                }

                final String url = item.getUrl();
                final boolean isActive = item.matches(activeItem);
                if (owner.cacheService.contains(url)) {
                    CacheItem cacheItem = owner.cacheService.get(url);
                    // The cached flag is dropped when storage is absent or the file check fails;
                    // so a record marked cached whose file was deleted becomes uncached and marks
                    // the pass as changed.
                    if (cacheItem.isCached() && !(isExternalStorageAvailable && owner.isFileCached(url))) {
                        owner.cacheService.setCached(url, false);
                        cacheChanged = true;
                    }

                    CacheState state = cacheItem.getState();
                    // Downloads start only for queued, cacheable items with no local file, and
                    // only when storage is writable; starting one does not count as a change.
                    if (isExternalStorageWritable && state == CacheState.QUEUED) {
                        if (item.isCacheable() && !item.getLocalFile().exists()) {
                            owner.cacheService.download(item.getUrl(), false, false);
                        }
                    } else if (state == CacheState.PLAYING || state == CacheState.STREAMING) {
                        // A stale playing or streaming state is reset to stopped unless this item
                        // is the service's current item and the playlists are the same.
                        if (!activeIsCurrent || !isActive) {
                            owner.cacheService.setState(url, CacheState.STOPPED);
                            cacheChanged = true;
                        }
                    }
                }

                // Only the current item of the same playlist is updated to streaming, playing or
                // paused; any other service state changes nothing.
                if (activeIsCurrent && isActive) {
                    if (owner.audioService.isPlaying()) {
                        if (owner.audioService.isStreaming()) {
                            owner.cacheService.setState(url, CacheState.STREAMING);
                            cacheChanged = true;
                        } else {
                            owner.cacheService.setState(url, CacheState.PLAYING);
                            cacheChanged = true;
                        }
                    } else if (owner.audioService.isPaused()) {
                        owner.cacheService.setState(url, CacheState.PAUSED);
                        cacheChanged = true;
                    }
                }
            }
        } else {
            // When no audio service is bound, only the file-backed cached flags are reconciled.
            int playlistSize = owner.playlist.size();
            for (int i = 0; i < playlistSize; i++) {
                if (isCancelled()) {
                    break;
                }

                AudioItem item = owner.playlist.get(i);
                if (item == null) {
                    continue;
                }

                final String url = item.getUrl();
                if (owner.cacheService.contains(url)) {
                    CacheItem cacheItem = owner.cacheService.get(url);
                    if (cacheItem.isCached() && !(isExternalStorageAvailable && owner.isFileCached(url))) {
                        owner.cacheService.setCached(url, false);
                        cacheChanged = true;
                    }
                }
            }
        }

        return new Boolean(cacheChanged);
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean cacheChanged = (Boolean)result;
        // The adapter is notified only for an uncancelled run that reported a change.
        if (!isCancelled() && cacheChanged) {
            BaseAdapter adapter = (BaseAdapter)owner.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    protected final void onCancelled() {
    }
}
