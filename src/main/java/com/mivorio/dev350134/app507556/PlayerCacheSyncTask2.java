/*
 * Background pass for Audio95899 that brings each playlist item's cache entry in line with storage
 * and playback. Entries marked cached without a copy that audio.isCached confirms are flagged
 * unavailable, and queued downloads are started. With a bound audio.audioService, playing markers
 * follow the service's current item. doInBackground reports whether anything changed, and
 * onPostExecute uses that to decide whether to redraw the list.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlayerCacheSyncTask2 extends AsyncTask {
    /**
     * Has to be set before execute(); nothing else assigns it, and both task methods read it
     * without a null check.
     */
    Audio95899 audio;

    /**
     * Empty: a cancelled AsyncTask skips onPostExecute and calls this instead, so no redraw
     * happens.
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
                // With a different service playlist the comparison item is AudioItem.empty(), and
                // the status block at the loop end is skipped because isSame is false.
                final boolean isSame = this.audio.playlist.isSame(this.audio.audioService.getPlaylist());
                AudioItem item;
                if (isSame) {
                    item = this.audio.audioService.getCurrentItem();
                } else {
                    item = AudioItem.empty();
                }
                // Cancellation is honoured between items through isCancelled().
                for (int size = this.audio.playlist.size(), i = 0; i < size && !this.isCancelled(); ++i) {
                    final AudioItem audioItem = this.audio.playlist.get(i);
                    if (audioItem != null) {
                        final String name = audioItem.getName();
                        final boolean sameAs = audioItem.isSameAs(item);
                        if (this.audio.cacheService.contains(name)) {
                            final CacheItem item2 = this.audio.cacheService.getItem(name);
                            // Cached entries are flagged unavailable when external storage is
                            // absent, or when it exists but audio.isCached(name) is false.
                            if (item2.isCached() && (!external || !this.audio.isCached(name))) {
                                this.audio.cacheService.setAvailable(name, false);
                                b = true;
                            }
                            final CacheState status = item2.getState();
                            // Downloads start only for QUEUED, cacheable, non-local items while
                            // storage is writable; starting one does not set b.
                            if (externalStorageWritable && status == CacheState.QUEUED) {
                                if (audioItem.isCacheable() && !audioItem.getSource().isLocal()) {
                                    this.audio.cacheService.download(audioItem.getName(), false, false);
                                }
                            }
                            else if (status == CacheState.PLAYING || status == CacheState.STREAMING) {
                                // A PLAYING or STREAMING marker is reset to STOPPED on every item
                                // except the service's current item of this playlist.
                                if (!isSame || !sameAs) {
                                    this.audio.cacheService.setStatus(name, CacheState.STOPPED);
                                    b = true;
                                }
                            }
                        }
                        // Applies whether or not cacheService contains the name. Example: the
                        // service plays item 1 without streaming, so item 1 becomes PLAYING and
                        // any other PLAYING entry was stopped above; a service that is neither
                        // playing nor paused leaves the status unchanged.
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
            // With no audio service bound, only the availability check is done.
            for (int size2 = this.audio.playlist.size(), j = 0; j < size2 && !this.isCancelled(); ++j) {
                final AudioItem audioItem2 = this.audio.playlist.get(j);
                if (audioItem2 != null) {
                    final String name2 = audioItem2.getName();
                    if (this.audio.cacheService.contains(name2) && this.audio.cacheService.getItem(name2).isCached() && (!external || !this.audio.isCached(name2))) {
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
            // The adapter must be a BaseAdapter; notifyDataSetChanged redraws the rows with the
            // new states.
            final BaseAdapter baseAdapter = (BaseAdapter)this.audio.getListAdapter();
            if (baseAdapter != null) {
                baseAdapter.notifyDataSetChanged();
            }
        }
    }

}
