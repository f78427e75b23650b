/*
 * Background pass for Audio92866 that walks the playlist and corrects each track's cache record.
 * Records that can no longer be backed by a cached file lose availability, queued tracks are
 * handed to requestCache, and the track the service is on gets its play status. The Boolean result
 * tells onPostExecute whether to call notifyDataSetChanged on the list adapter.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheStateRefreshTask2 extends AsyncTask
{
	/**
	 * Left unset by the constructor; callers must assign it before execute(), because it is used
	 * without a null check on both threads.
	 */
	Audio92866 activity;

    CacheStateRefreshTask2()
    {
        super();
    }

    // Brings each track's cache state in line with storage and the player.
    protected final Object doInBackground(Object params[])
    {
        boolean changed;
        // A missing playlist or cache service short-circuits to false, so no refresh follows.
        if(activity.playlist != null && activity.cacheService != null)
        {
            boolean storageAvailable = FileUtils.isExternalStorageAvailable();
            boolean storageWritable = FileUtils.isExternalStorageWritable();
            if(activity.audioService != null)
            {
                // Only a playlist that matches the service's own can have a current track.
                // isCurrent is consulted only alongside isServicePlaylist, so the
                // AudioItem.empty() fallback never decides anything on its own.
                boolean isServicePlaylist = activity.playlist.matches(activity.audioService.getPlaylist());
                AudioItem currentItem;
                if(isServicePlaylist)
                    currentItem = activity.audioService.getCurrentItem();
                else
                    currentItem = AudioItem.empty();
                int count = activity.playlist.size();
                changed = false;
                // The loop also ends early once the task is cancelled; any entries not yet reached
                // are left unchanged.
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioitem = activity.playlist.getItem(i);
                    if(audioitem != null)
                    {
                        String url = audioitem.getUrl();
                        boolean isCurrent = audioitem.isSameAs(currentItem);
                        if(activity.cacheService.contains(url))
                        {
                            CacheItem cacheitem = activity.cacheService.getItem(url);
                            // When external storage is absent, isFileCached is never called
                            // because of short-circuit evaluation, and an available record is
                            // cleared regardless. With storage present and isFileCached false, the
                            // record also becomes unavailable and changed is set.
                            if(cacheitem.isAvailable() && !(storageAvailable && activity.isFileCached(url)))
                            {
                                activity.cacheService.setAvailable(url, false);
                                changed = true;
                            }
                            CacheState cachestate = cacheitem.getState();
                            // A queued record triggers requestCache only with writable storage and
                            // a cacheable, non-local item; this path leaves changed untouched.
                            if(storageWritable && cachestate == CacheState.QUEUED)
                            {
                                if(audioitem.isCacheable() && !audioitem.getSource().isLocal())
                                    activity.cacheService.requestCache(audioitem.getUrl(), false, false);
                            } else
                            if((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!isServicePlaylist || !isCurrent))
                            {
                                // Stale PLAYING or STREAMING marks on tracks the service is not on
                                // are turned into STOPPED.
                                activity.cacheService.setStatus(url, CacheState.STOPPED);
                                changed = true;
                            }
                        }
                        // The current track is marked STREAMING, PLAYING or PAUSED even if it has
                        // no cache record yet. Since this sets changed on every run while playing
                        // or paused, each such run ends in a list refresh.
                        if(isServicePlaylist && isCurrent)
                        {
                            if(activity.audioService.isPlaying())
                            {
                                if(activity.audioService.isStreaming())
                                {
                                    activity.cacheService.setStatus(url, CacheState.STREAMING);
                                    changed = true;
                                } else
                                {
                                    activity.cacheService.setStatus(url, CacheState.PLAYING);
                                    changed = true;
                                }
                            } else
                            if(activity.audioService.isPaused())
                            {
                                activity.cacheService.setStatus(url, CacheState.PAUSED);
                                changed = true;
                            }
                        }
                    }
                }
            } else
            {
                int count = activity.playlist.size();
                changed = false;
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioitem = activity.playlist.getItem(i);
                    if(audioitem != null)
                    {
                        String url = audioitem.getUrl();
                        if(activity.cacheService.contains(url) && activity.cacheService.getItem(url).isAvailable() && !(storageAvailable && activity.isFileCached(url)))
                        {
                            activity.cacheService.setAvailable(url, false);
                            changed = true;
                        }
                    }
                }
            }
        } else
        {
            changed = false;
        }
        return new Boolean(changed);
    }

    protected final void onCancelled()
    {
    }

    protected final void onPostExecute(Object result)
    {
        Boolean changed = (Boolean)result;
        if(!isCancelled() && changed.booleanValue())
        {
            BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
            if(adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
