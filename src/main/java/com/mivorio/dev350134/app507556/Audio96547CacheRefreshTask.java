/*
 * Walks the activity's playlist off the UI thread and reconciles each item's entry in the cache
 * service with the files on storage and with the playback service. doInBackground returns whether
 * it changed any entry, and onPostExecute uses that on the UI thread to redraw the list adapter.
 * The constructor leaves the activity field null, so it must be assigned before execute is called.
 * Both loops check for cancellation on each item.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Drops cache entries whose files are gone and syncs the cached play states with the service.
final class Audio96547CacheRefreshTask extends AsyncTask<Object, Void, Boolean>
{
    /**
     * Activity whose playlist, cache service and playback service are read; assigned by the caller
     * after construction and used without a null check.
     */
    Audio98723 activity;

    Audio96547CacheRefreshTask()
    {
    }

    protected final Boolean doInBackground(Object[] params)
    {
        boolean bolFound = false;

        // With no playlist or no cache service there is nothing to reconcile, so the task reports
        // no change.
        if(activity.playlist == null || activity.cacheService == null)
        {
            bolFound = false;
        }
        else
        {
            bolFound = false;
            // Readability decides whether cached files can still count as available; writability
            // decides whether queued downloads are re-issued.
            boolean canRead = FileUtils.isExternalStorageAvailable();
            boolean canWrite = FileUtils.isExternalStorageWritable();

            // Without a playback service only availability is checked, in the else branch below,
            // and play states are left untouched.
            if(activity.audioService != null)
            {
                boolean isLoaded = activity.playlist.isSameAs(activity.audioService.getPlaylist());
                // When this playlist isn't the one loaded in the service, items are compared with
                // AudioItem.empty() instead of the service's current item, and the state updates
                // further down also require isLoaded.
                AudioItem curItem = isLoaded ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = activity.playlist.size();

                // Cancellation stops the walk partway, but changes already written to the cache
                // service remain.
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioItem = activity.playlist.get(i);
                    if(audioItem != null)
                    {
                        String path = audioItem.getUrl();
                        boolean isCurItem = audioItem.isSameAs(curItem);
                        // Only items with a cache entry get their availability and state
                        // reconciled; the current-item update below does not depend on this check.
                        if(activity.cacheService.contains(path))
                        {
                            CacheItem cacheItem = activity.cacheService.getItem(path);
                            boolean isCached = cacheItem.isAvailable();
                            // A cached entry stays available only if storage is readable and
                            // its cached file exists; if storage is unreadable, every
                            // cached entry is marked unavailable.
                            if(isCached && !(canRead && activity.isCached(path)))
                            {
                                activity.cacheService.setAvailable(path, false);
                                bolFound = true;
                            }
                            CacheState cacheState = cacheItem.getState();
                            // A queued entry is re-requested only when storage is writable and the
                            // item is cacheable and not from a local source; this path doesn't set
                            // the change flag.
                            if(canWrite && cacheState == CacheState.QUEUED)
                            {
                                if(audioItem.isCacheable() && !audioItem.getSource().isLocal())
                                {
                                    activity.cacheService.requestDownload(audioItem.getUrl(), false, false);
                                }
                            } else
                            if(cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING)
                            {
                                // A PLAYING or STREAMING mark on any item other than the service's
                                // current one is reset to STOPPED. Example: after playback moves
                                // from track 2 to track 3, track 2's PLAYING entry becomes STOPPED
                                // here and track 3 is set below.
                                if(!isLoaded || !isCurItem)
                                {
                                    activity.cacheService.setStatus(path, CacheState.STOPPED);
                                    bolFound = true;
                                }
                            }
                        }

                        // The current item's state is taken from the live service: STREAMING or
                        // PLAYING while playing, PAUSED when paused, and left as it was in any
                        // other state.
                        if(isLoaded && isCurItem)
                        {
                            if(activity.audioService.isPlaying())
                            {
                                if(activity.audioService.isStreaming())
                                {
                                    activity.cacheService.setStatus(path, CacheState.STREAMING);
                                    bolFound = true;
                                } else
                                {
                                    activity.cacheService.setStatus(path, CacheState.PLAYING);
                                    bolFound = true;
                                }
                            } else
                            if(activity.audioService.isPaused())
                            {
                                activity.cacheService.setStatus(path, CacheState.PAUSED);
                                bolFound = true;
                            }
                        }
                    }
                }
            } else
            {
                // Same availability check as above, with no play-state changes.
                int count = activity.playlist.size();
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioItem = activity.playlist.get(i);
                    if(audioItem != null)
                    {
                        String path = audioItem.getUrl();
                        if(activity.cacheService.contains(path))
                        {
                            CacheItem cacheItem = activity.cacheService.getItem(path);
                            boolean isCached = cacheItem.isAvailable();
                            if(isCached)
                            {
                                boolean isCurrent = canRead && activity.isCached(path);
                                if(!isCurrent)
                                {
                                    activity.cacheService.setAvailable(path, false);
                                    bolFound = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // True means at least one cache entry was changed, so the list needs redrawing.
        return new Boolean(bolFound);
    }

    protected final void onCancelled()
    {
    }

    protected final void onPostExecute(Boolean result)
    {
        // A cancelled task skips the redraw even if entries were changed.
        if(!isCancelled())
        {
            if(result)
            {
                BaseAdapter listAdapter = (BaseAdapter)activity.getListAdapter();
                if(listAdapter != null)
                    listAdapter.notifyDataSetChanged();
            }
        }
    }
}
