/*
 * Runs a background pass over the playlist that syncs cache records with storage and playback.
 * Unusable cached files are flagged unavailable, queued remote items start downloading, stale
 * playing or streaming states become stopped, and the current item takes the player's state. The
 * Boolean result tells onPostExecute whether to notify the list adapter. The caller must assign
 * audio before execute, since the constructor leaves it unset.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaylistCacheTaskAlt extends AsyncTask {

    Audio98723 audio;

    PlaylistCacheTaskAlt() {
    }

    protected final Object doInBackground(Object aobj[]) {
        boolean flag2;
        // Missing playlist or cache service means nothing to reconcile, so false is returned and
        // no redraw follows.
        if(audio.playlist != null && audio.cacheService != null) {
            // Availability decides whether a cached file can count as present, and writability
            // decides whether downloads may start.
            boolean flag = FileUtils.isExternalStorageAvailable();
            boolean flag1 = FileUtils.isExternalStorageWritable();
            if(audio.audioService != null) {
                boolean flag3 = audio.playlist.matches(audio.audioService.getPlaylist());
                AudioItem audioitem;
                // If the service holds a different list, flag3 is false, so no entry gets its
                // state from the player.
                if(flag3)
                    audioitem = audio.audioService.getCurrentItem();
                else
                    audioitem = AudioItem.empty();
                int i = audio.playlist.size();
                flag2 = false;
                // isCancelled is tested before each entry, so cancellation ends the loop early
                // with the changes made so far.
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
                            // Queued items download only when storage is writable, the item needs
                            // caching and its source is not local. A started download leaves the
                            // change flag as it was.
                            if(flag1 && cachestate == CacheState.QUEUED) {
                                if(audioitem1.needsCaching() && !audioitem1.getSource().isLocal())
                                    audio.cacheService.download(audioitem1.getKey(), false, false);
                            } else
                            if((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!flag3 || !flag6)) {
                                audio.cacheService.setStatus(s, CacheState.STOPPED);
                                flag2 = true;
                            }
                        }
                        // The playing entry copies the player state: STREAMING or PLAYING while
                        // playing, PAUSED when paused. Otherwise its state is unchanged.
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
                // With no player bound, only the availability check runs, and playback states stay
                // as they are.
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
        // true means at least one record changed, and onPostExecute redraws the list.
        return new Boolean(flag2);
    }

    protected final void onCancelled() {
    }

    protected final void onPostExecute(Object obj) {
        Boolean boolean1 = (Boolean)obj;
        // A cancelled task skips the redraw even when changes were made.
        if(!isCancelled() && boolean1.booleanValue()) {
            BaseAdapter baseadapter = (BaseAdapter)audio.getListAdapter();
            if(baseadapter != null)
                baseadapter.notifyDataSetChanged();
        }
    }

}
