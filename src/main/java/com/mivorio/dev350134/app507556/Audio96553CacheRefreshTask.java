/*
 * Runs off the UI thread over the activity's playlist and brings each item's cache entry in line
 * with storage and with the playback service. The boolean result tells onPostExecute whether to
 * notify the list adapter. The activity field is not set by the constructor and has to be assigned
 * before the task is executed.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Drops cache entries whose files are gone and syncs the cached play states with the service.
final class Audio96553CacheRefreshTask extends AsyncTask<Object, Void, Boolean>
{
    /**
     * Set by the caller before execute; every step dereferences it directly.
     */
    Audio96553 activity;

    Audio96553CacheRefreshTask()
    {
    }

    protected final Boolean doInBackground(Object[] params)
    {
        boolean bolFound = false;

        // A missing playlist or cache service means nothing to check, so false is returned.
        if(activity.playlist == null || activity.audioCacheService == null)
        {
            bolFound = false;
        }
        else
        {
            bolFound = false;
            // canRead governs whether an entry may stay available; canWrite governs only the
            // re-request of queued downloads.
            boolean canRead = FileUtils.isExternalStorageAvailable();
            boolean canWrite = FileUtils.isExternalStorageWritable();

            // With a playback service, play states are also reconciled; without one, the else
            // branch only checks availability.
            if(activity.audioService != null)
            {
                boolean iSplayingplaylist = activity.playlist.isSameAs(activity.audioService.getPlaylist());
                // iSplayingplaylist is true only when the activity's playlist is the one the
                // service has loaded; otherwise AudioItem.empty() is compared against instead of
                // the service's current item.
                AudioItem curItem = iSplayingplaylist ? activity.audioService.getCurrentItem() : AudioItem.empty();
                int count = activity.playlist.size();
                // isCancelled is checked before each item, so cancellation leaves earlier updates
                // in place and skips the rest.
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioItem = activity.playlist.get(i);
                    if(audioItem != null)
                    {
                        String path = audioItem.getUrl();
                        boolean isCurItem = audioItem.isSameAs(curItem);
                        // Entries are only touched for items the cache service already knows;
                        // uncached items are skipped by this block.
                        if(activity.audioCacheService.contains(path))
                        {
                            CacheItem cacheItem = activity.audioCacheService.getItem(path);
                            boolean isCached = cacheItem.isAvailable();
                            // An available entry is marked unavailable when storage can't be read
                            // or the file is no longer downloaded; with unreadable storage every
                            // available entry is marked this way.
                            if(isCached && !(canRead && Audio96553.isDownloaded(activity, path)))
                            {
                                activity.audioCacheService.setAvailable(path, false);
                                bolFound = true;
                            }
                            CacheState cacheState = cacheItem.getState();
                            // Queued entries get their download re-requested when storage is
                            // writable, for cacheable items from a non-local source only; this
                            // does not count as a change.
                            if(canWrite && cacheState == CacheState.QUEUED)
                            {
                                if(audioItem.isCacheable() && !audioItem.getSource().isLocal())
                                {
                                    activity.audioCacheService.requestDownload(audioItem.getUrl(), false, false);
                                }
                            } else
                            if(cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING)
                            {
                                // A PLAYING or STREAMING mark is reset to STOPPED unless the item
                                // is the current item of the playlist the service is playing.
                                if(!iSplayingplaylist || !isCurItem)
                                {
                                    activity.audioCacheService.setStatus(path, CacheState.STOPPED);
                                    bolFound = true;
                                }
                            }
                        }

                        // The current item's status is overwritten from the service: STREAMING or
                        // PLAYING while playing, PAUSED when paused; a stopped service leaves it
                        // unchanged.
                        if(iSplayingplaylist != false && isCurItem != false)
                        {
                            if(activity.audioService.isPlaying())
                            {
                                if(activity.audioService.isStreaming())
                                {
                                    activity.audioCacheService.setStatus(path, CacheState.STREAMING);
                                    bolFound = true;
                                } else
                                {
                                    activity.audioCacheService.setStatus(path, CacheState.PLAYING);
                                    bolFound = true;
                                }
                            } else
                            if(activity.audioService.isPaused())
                            {
                                activity.audioCacheService.setStatus(path, CacheState.PAUSED);
                                bolFound = true;
                            }
                        }
                    }
                }
            } else
            {
                // Availability-only pass used when no playback service is bound.
                int count = activity.playlist.size();
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem audioItem = activity.playlist.get(i);
                    if(audioItem != null)
                    {
                        String path = audioItem.getUrl();
                        if(activity.audioCacheService.contains(path))
                        {
                            CacheItem cacheItem = activity.audioCacheService.getItem(path);
                            boolean isCached = cacheItem.isAvailable();
                            if(isCached)
                            {
                                // Same rule as above: the entry stays available only if storage is
                                // readable and the file is downloaded.
                                boolean canRead2 = canRead && Audio96553.isDownloaded(activity, path);
                                if(!canRead2)
                                {
                                    activity.audioCacheService.setAvailable(path, false);
                                    bolFound = true;
                                }
                            }
                        }
                    }
                }
            }
        }

        // True whenever any entry's availability or status was rewritten.
        return new Boolean(bolFound);
    }

    protected final void onCancelled()
    {
    }

    protected final void onPostExecute(Boolean result)
    {
        // The adapter is notified only for a finished, uncancelled run that changed something.
        if(!isCancelled())
        {
            if(result)
            {
                BaseAdapter listAdapter = (BaseAdapter)activity.getListAdapter();
                if(listAdapter != null)
                {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }
}
