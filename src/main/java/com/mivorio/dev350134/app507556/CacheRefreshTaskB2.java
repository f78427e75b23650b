/*
 * Walks the playlist of Audio96528 off the UI thread and reconciles each item's entry in the cache
 * service with the storage state and the audio service. An entry loses availability when external
 * storage is missing or checkNewBadHtml rejects its URL. Queued entries start downloading when
 * storage is writable. The service's current track is marked PLAYING, STREAMING or PAUSED, and
 * other playing or streaming entries become STOPPED. doInBackground reports whether anything
 * changed, and onPostExecute then redraws the list on the UI thread.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTaskB2 extends AsyncTask<Void, Void, Boolean> {
    /**
     * Not set by any constructor, so the caller must assign it before execute; every callback
     * dereferences it.
     */
    Audio96528 activity;

    @Override
    protected final void onCancelled() {
    }

    // Brings the cache states of the playlist items in line with the storage and the player service.
    @Override
    protected final Boolean doInBackground(Void... params) {
        boolean listChanged = false;
        // With no playlist or no cache service the task returns false and the list is not redrawn.
        if (this.activity.playlist != null && this.activity.cacheService != null) {
            // Storage state is read once per run and reused for every item.
            boolean cardAvailable = FileUtils.isExternalStorageAvailable();
            boolean cardWritable = FileUtils.isExternalStorageWritable();
            if (this.activity.audioService != null) {
                // When the activity's playlist is not the one loaded in the service, the
                // playlistActive tests below keep any item from counting as the current track.
                boolean playlistActive = this.activity.playlist.isSamePlaylist(this.activity.audioService.getPlaylist());
                AudioItem serviceItem = playlistActive ? this.activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = this.activity.playlist.size();
                // isCancelled is checked before each item, so a cancel ends the walk before the
                // next item.
                for (int i = 0; i < count && !isCancelled(); i++) {
                    AudioItem item = this.activity.playlist.getItem(i);
                    if (item != null) {
                        String url = item.getUrl();
                        boolean isCurrentTrack = item.isSameTrack(serviceItem);
                        if (this.activity.cacheService.contains(url)) {
                            CacheItem cacheItem = this.activity.cacheService.getItem(url);
                            // An available entry is made unavailable when the card is missing, or
                            // when checkNewBadHtml is false for its URL even with the card
                            // present.
                            if (cacheItem.isAvailable() && (!cardAvailable || !Audio96528.checkNewBadHtml(this.activity, url))) {
                                this.activity.cacheService.setAvailable(url, false);
                                listChanged = true;
                            }
                            CacheState status = cacheItem.getState();
                            // Downloads start only for cacheable, non-local items; a queued entry
                            // that fails these tests stays queued, and starting a download leaves
                            // listChanged alone.
                            if (cardWritable && status == CacheState.QUEUED) {
                                if (item.isCacheable() && !item.getSource().isLocal()) {
                                    this.activity.cacheService.startDownload(item.getUrl(), false, false);
                                }
                            } else if ((status == CacheState.PLAYING || status == CacheState.STREAMING) && (!playlistActive || !isCurrentTrack)) {
                                this.activity.cacheService.setStatus(url, CacheState.STOPPED);
                                listChanged = true;
                            }
                        }
                        // Runs whether or not the URL was found in the cache service above.
                        if (playlistActive && isCurrentTrack) {
                            if (this.activity.audioService.isPlaying()) {
                                // A playing service marks STREAMING or PLAYING; a service neither
                                // playing nor paused keeps the status set above.
                                if (this.activity.audioService.isStreaming()) {
                                    this.activity.cacheService.setStatus(url, CacheState.STREAMING);
                                    listChanged = true;
                                } else {
                                    this.activity.cacheService.setStatus(url, CacheState.PLAYING);
                                    listChanged = true;
                                }
                            } else if (this.activity.audioService.isPaused()) {
                                this.activity.cacheService.setStatus(url, CacheState.PAUSED);
                                listChanged = true;
                            }
                        }
                    }
                }
            } else {
                // Without an audio service only the availability check runs; no downloads start
                // and no playback status changes.
                int count = this.activity.playlist.size();
                for (int i = 0; i < count && !isCancelled(); i++) {
                    AudioItem item = this.activity.playlist.getItem(i);
                    if (item != null) {
                        String url = item.getUrl();
                        if (this.activity.cacheService.contains(url)) {
                            CacheItem cacheItem = this.activity.cacheService.getItem(url);
                            if (cacheItem.isAvailable() && (!cardAvailable || !Audio96528.checkNewBadHtml(this.activity, url))) {
                                this.activity.cacheService.setAvailable(url, false);
                                listChanged = true;
                            }
                        }
                    }
                }
            }
        }
        return Boolean.valueOf(listChanged);
    }

    @Override
    protected final void onPostExecute(Boolean listChanged) {
        // Runs on the UI thread, so the redraw happens there and only when at least one entry
        // changed.
        if (!isCancelled() && listChanged.booleanValue()) {
            BaseAdapter adapter = (BaseAdapter) this.activity.getListAdapter();
            if (adapter != null) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
