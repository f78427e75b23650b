/*
 * Background pass for Audio132631 that brings each playlist item's entry in audio.cacheService in
 * line with storage and playback. Entries marked cached but not found are flagged unavailable, and
 * queued downloads are started. When audio.audioService is bound, playing markers are also moved
 * to the service's current item. The result says whether any entry changed, and onPostExecute then
 * refreshes the list adapter on the UI thread.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask13 extends AsyncTask {
    /**
     * Must be assigned before execute(); no constructor sets it and both task methods dereference
     * it without a check.
     */
    Audio132631 audio;

    /**
     * Left empty: after cancel(true), AsyncTask calls this instead of onPostExecute, so the list
     * is not refreshed.
     */
    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final Object doInBackground(final Object[] array) {
        boolean b = false;
        if (this.audio.playlist != null && this.audio.cacheService != null) {
            boolean external = FileUtils.isExternalStorageAvailable();
            final boolean externalStorageWritable = FileUtils.isExternalStorageWritable();
            if (this.audio.audioService != null) {
                // When the service plays another playlist, AudioItem.empty() is the comparison
                // item and the status block at the loop end is skipped because isSame is false.
                final boolean isSame = this.audio.playlist.isSame(this.audio.audioService.getPlaylist());
                AudioItem item;
                if (isSame) {
                    item = this.audio.audioService.getCurrentItem();
                } else {
                    item = AudioItem.empty();
                }
                // isCancelled() is checked before each item, so cancellation stops the scan
                // between items.
                for (int size = this.audio.playlist.size(), i = 0; i < size && !this.isCancelled(); ++i) {
                    final AudioItem audioItem = this.audio.playlist.get(i);
                    if (audioItem != null) {
                        final String name = audioItem.getName();
                        final boolean sameAs = audioItem.isSameAs(item);
                        if (this.audio.cacheService.contains(name)) {
                            final CacheItem item2 = this.audio.cacheService.getItem(name);
                            // An entry marked cached becomes unavailable when external storage is
                            // missing, or when storage exists but audio.isTrackCached(name) is
                            // false.
                            if (item2.isCached() && (!external || !this.audio.isTrackCached(name))) {
                                this.audio.cacheService.setAvailable(name, false);
                                b = true;
                            }
                            final CacheState status = item2.getState();
                            // A QUEUED entry starts downloading only while storage is writable and
                            // the item is cacheable and not local; this does not set b.
                            if (externalStorageWritable && status == CacheState.QUEUED) {
                                if (audioItem.isCacheable() && !audioItem.getSource().isLocal()) {
                                    this.audio.cacheService.download(audioItem.getName(), false, false);
                                }
                            }
                            else if (status == CacheState.PLAYING || status == CacheState.STREAMING) {
                                // A PLAYING or STREAMING entry becomes STOPPED unless it is the
                                // service's current item in this same playlist.
                                if (!isSame || !sameAs) {
                                    this.audio.cacheService.setStatus(name, CacheState.STOPPED);
                                    b = true;
                                }
                            }
                        }
                        // Runs even when the name is not in cacheService. Example: the service
                        // streams item 2, so item 2 becomes STREAMING while an old PLAYING entry
                        // on item 0 was stopped above; if the service is neither playing nor
                        // paused, the status stays as it is.
                        if (isSame && sameAs) {
                            if (this.audio.audioService.isPlaying()) {
                                if (this.audio.audioService.isStreaming()) {
                                    this.audio.cacheService.setStatus(name, CacheState.STREAMING);
                                    b = true;
                                    continue;
                                }
                                this.audio.cacheService.setStatus(name, CacheState.PLAYING);
                                b = true;
                                continue;
                            }
                            else if (this.audio.audioService.isPaused()) {
                                this.audio.cacheService.setStatus(name, CacheState.PAUSED);
                                b = true;
                                continue;
                            }
                        }
                    }
                }
                return new Boolean(b);
            }
            // Without a bound audio service, only the availability check runs.
            for (int size2 = this.audio.playlist.size(), j = 0; j < size2 && !this.isCancelled(); ++j) {
                final AudioItem audioItem2 = this.audio.playlist.get(j);
                if (audioItem2 != null) {
                    final String name2 = audioItem2.getName();
                    if (this.audio.cacheService.contains(name2) && this.audio.cacheService.getItem(name2).isCached() && (!external || !this.audio.isTrackCached(name2))) {
                        this.audio.cacheService.setAvailable(name2, false);
                        b = true;
                    }
                }
            }
        }
        else if (this.audio.playlist == null || this.audio.cacheService == null) {
            return new Boolean(false);
        }
        return new Boolean(b);
    }

    @Override
    protected final void onPostExecute(final Object o) {
        final Boolean b = (Boolean)o;
        if (!isCancelled() && b != false) {
            // The cast needs a BaseAdapter; notifyDataSetChanged redraws the rows with the new
            // cache states.
            final BaseAdapter baseAdapter = (BaseAdapter)this.audio.getListAdapter();
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

}
