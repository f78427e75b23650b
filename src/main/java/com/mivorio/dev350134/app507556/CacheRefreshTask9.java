/*
 * Reconciles the cache service's per-item records with the activity's playlist on a background
 * thread, then refreshes the list adapter if anything changed. Each cached playlist item loses its
 * available flag when Audio96528.isCached reports false or external storage can't be read. QUEUED
 * entries restart their download, and PLAYING or STREAMING entries drop to STOPPED unless the
 * audio service is on that item. The current item then takes PLAYING, STREAMING or PAUSED from the
 * service. doInBackground returns whether an availability or status change was made, and
 * onPostExecute uses that on the main thread.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask9 extends AsyncTask
{
    /**
     * The constructor does not set this, so the caller must assign it before execute, because
     * doInBackground reads its playlist and cacheService right away.
     */
    Audio96528 activity;

    CacheRefreshTask9()
    {
    }

    protected final Object doInBackground(Object aobj[])
    {
        boolean changedAny;
        // Without a playlist or a cache service there is nothing to reconcile, and the task
        // reports no change.
        if (activity.playlist != null && activity.cacheService != null)
        {
            boolean canReadExternal = FileUtils.isExternalStorageAvailable();
            boolean canWriteExternal = FileUtils.isExternalStorageWritable();
            // When no audio service is bound, only the availability pass in the else branch runs,
            // since no play state can be read.
            if (activity.audioService != null)
            {
                boolean sameList = activity.playlist.isSamePlaylist(activity.audioService.getPlaylist());
                AudioItem current;
                // isCurrent is only acted on together with sameList, so the current item matters
                // only when the service holds this same playlist.
                if (sameList)
                    current = activity.audioService.getCurrentItem();
                else
                    current = AudioItem.empty();
                int sz = activity.playlist.size();
                changedAny = false;
                // isCancelled is checked before each item, so a cancelled task stops partway and
                // returns the changedAny gathered so far.
                for (int i = 0; i < sz && !isCancelled(); i++)
                {
                    AudioItem item = activity.playlist.getItem(i);
                    if (item == null)
                        continue;
                    String itemId = item.getId();
                    boolean isCurrent = item.isSameItem(current);
                    if (activity.cacheService.contains(itemId))
                    {
                        CacheItem ci = activity.cacheService.getItem(itemId);
                        if (ci.isAvailable())
                        {
                            boolean inUse;
                            // If external storage can't be read, every entry still marked
                            // available is treated as absent and set unavailable.
                            if (canReadExternal)
                                inUse = Audio96528.isCached(activity, itemId);
                            else
                                inUse = false;
                            if (!inUse)
                            {
                                activity.cacheService.setAvailable(itemId, false);
                                changedAny = true;
                            }
                        }
                        CacheState state = ci.getState();
                        // QUEUED entries of a remote cacheable file start their download again;
                        // this call does not set changedAny, so alone it triggers no refresh.
                        if (canWriteExternal && state == CacheState.QUEUED)
                        {
                            if (item.isCacheable() && !item.getSource().isLocal())
                                activity.cacheService.download(item.getId(), false, false);
                        } else
                        if ((state == CacheState.PLAYING || state == CacheState.STREAMING) && (!sameList || !isCurrent))
                        {
                            activity.cacheService.setStatus(itemId, CacheState.STOPPED);
                            changedAny = true;
                        }
                    }
                    // This runs whether or not the item had a cache entry, so setStatus is called
                    // for the current item whenever the service is playing or paused, and a
                    // stopped service leaves it untouched.
                    if (sameList && isCurrent)
                    {
                        if (activity.audioService.isPlaying())
                        {
                            if (activity.audioService.isStreaming())
                                activity.cacheService.setStatus(itemId, CacheState.STREAMING);
                            else
                                activity.cacheService.setStatus(itemId, CacheState.PLAYING);
                            changedAny = true;
                        } else
                        if (activity.audioService.isPaused())
                        {
                            activity.cacheService.setStatus(itemId, CacheState.PAUSED);
                            changedAny = true;
                        }
                    }
                }
            } else
            {
                // This is the same availability pass as above with no play-state handling, and
                // unreadable external storage again marks every available entry unavailable.
                int sz = activity.playlist.size();
                changedAny = false;
                for (int i = 0; i < sz && !isCancelled(); i++)
                {
                    AudioItem item = activity.playlist.getItem(i);
                    if (item != null)
                    {
                        String itemId = item.getId();
                        if (activity.cacheService.contains(itemId) && activity.cacheService.getItem(itemId).isAvailable()
                                && !(canReadExternal && Audio96528.isCached(activity, itemId)))
                        {
                            activity.cacheService.setAvailable(itemId, false);
                            changedAny = true;
                        }
                    }
                }
            }
        } else
        {
            if (activity.playlist != null)
            {
                AudioCacheService cacheService = activity.cacheService;
            }
            changedAny = false;
        }
        // The result is boxed because AsyncTask hands it to onPostExecute as an Object.
        return new Boolean(changedAny);
    }

    protected final void onCancelled()
    {
    }

    protected final void onPostExecute(Object obj)
    {
        Boolean result = (Boolean)obj;
        // A task cancelled after its work finished still skips the refresh, and a false result
        // means no record changed.
        if (!isCancelled() && result.booleanValue())
        {
            // The list adapter may not be set yet, in which case nothing is refreshed.
            BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
            if (adapter != null)
            {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
