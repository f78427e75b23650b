/*
 * Runs a background pass that reconciles each playlist entry's cache record with storage and with
 * the player. Entries whose files are gone are marked unavailable, queued remote entries are sent
 * to download, stale playing states are reset, and the current item's state follows the player.
 * doInBackground returns whether any record changed, and onPostExecute then refreshes the list
 * adapter on the UI thread. The audio field must be assigned before execute, because the
 * constructor leaves it null.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaylistCacheTask extends AsyncTask {

    Audio95899 audio;

    PlaylistCacheTask() {
    }

    protected final Object doInBackground(Object aobj[]) {
        boolean flag2;
        // With no playlist or no cache service there is nothing to reconcile, so false is returned
        // and the list is not redrawn.
        if(audio.playlist != null && audio.cacheService != null) {
            // Storage availability gates the cached-file check, and writability gates new
            // downloads.
            boolean flag = FileUtils.isExternalStorageAvailable();
            boolean flag1 = FileUtils.isExternalStorageWritable();
            if(audio.audioService != null) {
                boolean flag3 = audio.playlist.matches(audio.audioService.getPlaylist());
                AudioItem audioitem;
                // When the service plays another list, flag3 is false, so the player-state update
                // below is skipped for every entry.
                if(flag3)
                    audioitem = audio.audioService.getCurrentItem();
                else
                    audioitem = AudioItem.empty();
                int i = audio.playlist.size();
                flag2 = false;
                // Cancellation is checked before each entry, so a cancelled pass stops partway and
                // returns what changed so far.
                for(int j = 0; j < i && !isCancelled(); j++) {
                    AudioItem audioitem1 = audio.playlist.getItem(j);
                    if(audioitem1 != null) {
                        String s = audioitem1.getKey();
                        boolean flag6 = audioitem1.isSameAs(audioitem);
                        if(audio.cacheService.contains(s)) {
                            CacheItem cacheitem = audio.cacheService.getItem(s);
                            // a cached file that can no longer be used is marked unavailable
                            if(cacheitem.isAvailable() && !(flag && audio.isCached(s))) {
                                audio.cacheService.setAvailable(s, false);
                                flag2 = true;
                            }
                            CacheState cachestate = cacheitem.getState();
                            // A queued entry is downloaded only with writable storage, an item
                            // that needs caching and a non-local source. Starting a download does
                            // not set the change flag.
                            if(flag1 && cachestate == CacheState.QUEUED) {
                                if(audioitem1.needsCaching() && !audioitem1.getSource().isLocal())
                                    audio.cacheService.download(audioitem1.getKey(), false, false);
                            } else
                            if((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!flag3 || !flag6)) {
                                audio.cacheService.setStatus(s, CacheState.STOPPED);
                                flag2 = true;
                            }
                        }
                        // The current entry mirrors the player: streaming, playing or paused. If
                        // the player is neither playing nor paused, the state is left as it is.
                        if(flag3 && flag6) {
                            if(audio.audioService.isPlaying()) {
                                if(audio.audioService.isStreaming()) {
                                    audio.cacheService.setStatus(s, CacheState.STREAMING);
                                    flag2 = true;
                                } else {
                                    audio.cacheService.setStatus(s, CacheState.PLAYING);
                                    flag2 = true;
                                }
                            } else
                            if(audio.audioService.isPaused()) {
                                audio.cacheService.setStatus(s, CacheState.PAUSED);
                                flag2 = true;
                            }
                        }
                    }
                }
            } else {
                // Without a bound player only availability is checked, and playback states are not
                // touched.
                int k = audio.playlist.size();
                flag2 = false;
                for(int l = 0; l < k && !isCancelled(); l++) {
                    AudioItem audioitem2 = audio.playlist.getItem(l);
                    if(audioitem2 != null) {
                        String s1 = audioitem2.getKey();
                        if(audio.cacheService.contains(s1) && audio.cacheService.getItem(s1).isAvailable() && !(flag && audio.isCached(s1))) {
                            audio.cacheService.setAvailable(s1, false);
                            flag2 = true;
                        }
                    }
                }
            }
        } else {
            if(audio.playlist != null) {
                AudioCacheService audiocacheservice = audio.cacheService;
            }
            flag2 = false;
        }
        // The Boolean tells onPostExecute whether the list needs redrawing.
        return new Boolean(flag2);
    }

    protected final void onCancelled() {
    }

    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        // A task cancelled after its background pass also skips the refresh.
        if(!isCancelled() && boolean1.booleanValue()) {
            BaseAdapter baseadapter = (BaseAdapter)audio.getListAdapter();
            if(baseadapter != null)
                baseadapter.notifyDataSetChanged();
        }
    }

}
