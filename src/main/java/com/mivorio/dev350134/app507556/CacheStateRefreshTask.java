/*
 * Reconciles each entry of Audio132631's playlist with the cache service on a background thread.
 * Entries whose cached file cannot be confirmed are marked unavailable, queued entries are sent to
 * requestCache when storage is writable, and play-state statuses follow the audio service's
 * current item. doInBackground returns whether any status changed, and onPostExecute refreshes the
 * list adapter on the UI thread only in that case.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheStateRefreshTask extends AsyncTask
{
    /**
     * The constructor does not set this, so it must be assigned before execute(); both callbacks
     * dereference it without a null check.
     */
    Audio132631 activity;

    CacheStateRefreshTask()
    {
        super();
    }

    // Brings each track's cache state in line with storage and the player.
    protected final Object doInBackground(Object params[])
    {
        boolean changed;
        // With no playlist or no cache service there is nothing to reconcile, so the task reports
        // false and the adapter is left alone.
        if(activity.playlist != null && activity.cacheService != null)
        {
            boolean storageAvailable = FileUtils.isExternalStorageAvailable();
            boolean storageWritable = FileUtils.isExternalStorageWritable();
            if(activity.audioService != null)
            {
                // Statuses are tied to playback only when the activity's playlist matches the
                // service's. Because isCurrent is only used together with isServicePlaylist, what
                // AudioItem.empty() matches has no effect.
                boolean isServicePlaylist = activity.playlist.matches(activity.audioService.getPlaylist());
                AudioItem currentItem;
                if(isServicePlaylist)
                    currentItem = activity.audioService.getCurrentItem();
                else
                    currentItem = AudioItem.empty();
                int count = activity.playlist.size();
                changed = false;
                // Checking isCancelled on each step lets cancel() stop the walk part-way; entries
                // past that point keep their old status.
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
                            // The && short-circuits, so isTrackCached is skipped when storage is
                            // unavailable and the entry is marked unavailable anyway. For example,
                            // available, storage present and file missing leads to
                            // setAvailable(url, false) and changed = true.
                            if(cacheitem.isAvailable() && !(storageAvailable && activity.isTrackCached(url)))
                            {
                                activity.cacheService.setAvailable(url, false);
                                changed = true;
                            }
                            CacheState cachestate = cacheitem.getState();
                            // Queued entries go to requestCache only if storage is writable, the
                            // item is cacheable and its source is not local; these calls never set
                            // changed.
                            if(storageWritable && cachestate == CacheState.QUEUED)
                            {
                                if(audioitem.isCacheable() && !audioitem.getSource().isLocal())
                                    activity.cacheService.requestCache(audioitem.getUrl(), false, false);
                            } else
                            if((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!isServicePlaylist || !isCurrent))
                            {
                                // A PLAYING or STREAMING status left on any entry other than the
                                // service's current one is reset to STOPPED.
                                activity.cacheService.setStatus(url, CacheState.STOPPED);
                                changed = true;
                            }
                        }
                        // The current entry's status is set even if the cache service has no
                        // record of its url. Changed turns true whenever the player is playing or
                        // paused, so every such run refreshes the adapter.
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
                // Without the audio service, only availability is corrected; play-state statuses
                // stay as they are.
                int count = activity.playlist.size();
                changed = false;
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioitem = activity.playlist.getItem(i);
                    if(audioitem != null)
                    {
                        String url = audioitem.getUrl();
                        if(activity.cacheService.contains(url) && activity.cacheService.getItem(url).isAvailable() && !(storageAvailable && activity.isTrackCached(url)))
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
