/*
 * Background pass that brings the cache service's entries in line with the activity's playlist and
 * the player's state. doInBackground walks each playlist item, clears the cached mark where the
 * file is gone, reschedules queued downloads, and sets PLAYING, STREAMING, PAUSED or STOPPED so
 * only the service's current item looks active. It returns whether any entry changed, and
 * onPostExecute then refreshes the list adapter unless the task was cancelled. The audio field
 * must be assigned before the task runs, since no constructor sets it.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask11 extends AsyncTask
{

    Audio102380 audio;

    protected final Object doInBackground(Object aobj[])
    {
        boolean flag;
        // Without a playlist or a cache service there is nothing to reconcile, and the result is
        // false.
        if(audio.playlist != null && audio.audioCacheService != null)
        {
            boolean flag1 = FileUtils.isExternalStorageAvailable();
            boolean flag2 = FileUtils.isExternalStorageWritable();
            if(audio.audioService != null)
            {
                // flag3 is true only when the player service holds this same playlist; otherwise
                // no item here can be the current one.
                boolean flag3 = audio.playlist.matches(audio.audioService.getPlaylist());
                AudioItem audioitem2 = flag3 ? audio.audioService.getCurrentItem() : AudioItem.empty();
                int l = audio.playlist.size();
                flag = false;
                // isCancelled is checked before each item, so a cancel stops the walk between
                // items.
                for(int j = 0; j < l && !isCancelled(); j++)
                {
                    AudioItem audioitem3 = audio.playlist.getItem(j);
                    if(audioitem3 == null)
                        continue;
                    String s = audioitem3.getKey();
                    boolean flag6 = audioitem3.isSameAs(audioitem2);
                    if(audio.audioCacheService.contains(s))
                    {
                        CacheItem cacheitem1 = audio.audioCacheService.get(s);
                        // Cached entries whose file can no longer be found are marked as not cached
                        if(cacheitem1.isCached() && !(flag1 && audio.isFileInCacheDir(s)))
                        {
                            audio.audioCacheService.setCached(s, false);
                            flag = true;
                        }
                        CacheState cachestate = cacheitem1.getState();
                        // A QUEUED item is only rescheduled when storage is writable and the
                        // item is not on the device.
                        if(flag2 && cachestate == CacheState.QUEUED)
                        {
                            // Local sources and non-downloadable items stay queued without being
                            // scheduled.
                            if(audioitem3.isDownloadable() && !audioitem3.getSource().isLocal())
                                audio.audioCacheService.schedule(audioitem3.getKey(), false, false);
                        } else
                        if((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!flag3 || !flag6))
                        {
                            // A PLAYING or STREAMING entry that is not the service's current item
                            // of this playlist is set to STOPPED.
                            audio.audioCacheService.setState(s, CacheState.STOPPED);
                            flag = true;
                        }
                    }
                    // The current item gets its live state; if the player is neither playing nor
                    // paused, its entry keeps the state it had.
                    if(flag3 && flag6)
                    {
                        if(audio.audioService.isPlaying())
                        {
                            // A playing stream is marked STREAMING, any other playback PLAYING.
                            if(audio.audioService.isStreaming())
                            {
                                audio.audioCacheService.setState(s, CacheState.STREAMING);
                                flag = true;
                            } else
                            {
                                audio.audioCacheService.setState(s, CacheState.PLAYING);
                                flag = true;
                            }
                        } else
                        if(audio.audioService.isPaused())
                        {
                            audio.audioCacheService.setState(s, CacheState.PAUSED);
                            flag = true;
                        }
                    }
                }
            } else
            {
                // With no player service bound, only the missing-file check runs and playback
                // states are left alone.
                int k = audio.playlist.size();
                flag = false;
                for(int i = 0; i < k && !isCancelled(); i++)
                {
                    AudioItem audioitem4 = audio.playlist.getItem(i);
                    if(audioitem4 == null)
                        continue;
                    String s1 = audioitem4.getKey();
                    if(audio.audioCacheService.contains(s1) && audio.audioCacheService.get(s1).isCached() && !(flag1 && audio.isFileInCacheDir(s1)))
                    {
                        audio.audioCacheService.setCached(s1, false);
                        flag = true;
                    }
                }
            }
        } else
        {
            if(audio.playlist != null)
            {
                AudioCacheService audiocacheservice = audio.audioCacheService;
            }
            flag = false;
        }
        // Boxed so AsyncTask can pass it to onPostExecute; true means at least one entry was
        // changed.
        return new Boolean(flag);
    }

    protected final void onCancelled()
    {
    }

    protected final void onPostExecute(Object obj)
    {
        Boolean boolean1 = (Boolean)obj;
        // Nothing to redraw when cancelled or when no entry changed.
        if(isCancelled() || !boolean1.booleanValue())
        {
            return;
        } else
        {
            // The adapter is cast to BaseAdapter to call notifyDataSetChanged; a null adapter is
            // skipped.
            BaseAdapter listadapter = (BaseAdapter)audio.getListAdapter();
            if(listadapter != null)
                listadapter.notifyDataSetChanged();
            return;
        }
    }
}
