/*
 * Runs in the background to reconcile cache entries with the activity's playlist. Each playlist
 * item with a cache entry loses its available flag when its file is gone; when a playback service
 * is present, statuses are also aligned with what the service is doing. doInBackground returns
 * whether any entry changed, and onPostExecute refreshes the list only for true and only on a task
 * that was not cancelled. The audio field must be assigned before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask9 extends AsyncTask
{

    Audio76131 audio;

    CacheSyncTask9()
    {
    }

    protected final Object doInBackground(Object params[])
    {
        boolean changed = false;

        // Without a playlist or a cache service nothing is checked and false is returned, so the
        // list is not refreshed.
        if (audio.playlist == null || audio.cacheService == null) 
        {
            if (audio.playlist != null)
            {
                AudioCacheService service = audio.cacheService;
            }
            return new Boolean(false);
        }
        // Storage state is read once, so every item in one pass is judged against the same
        // snapshot.
        boolean storageAvailable = FileUtils.isExternalStorageAvailable();
        boolean storageWritable = FileUtils.isExternalStorageWritable();
        if (audio.audioService != null)
        {
            // Statuses follow playback only when the service holds this same playlist. Otherwise
            // currentItem is an empty item from createEmpty, and the status update further down is
            // skipped because isCurrentPlaylist is false.
            boolean isCurrentPlaylist = audio.playlist.isSameAs(audio.audioService.getPlaylist());
            AudioItem currentItem;
            if (isCurrentPlaylist)
                currentItem = audio.audioService.getCurrentItem();
            else
                currentItem = AudioItem.createEmpty();
            int count = audio.playlist.size();
            // isCancelled is checked before each item, so a cancelled pass stops early.
            for (int i = 0; i < count && !isCancelled(); i++)
            {
                AudioItem item = audio.playlist.getItem(i);
                if (item != null)
                {
                    String url = item.getUrl();
                    boolean isCurrentItem = item.isSameItem(currentItem);
                    if (audio.cacheService.contains(url))
                    {
                        CacheItem cacheItem = audio.cacheService.getItem(url);
                        // An available entry is marked unavailable when storage is missing or the
                        // isCachedFile check on its URL fails.
                        if (cacheItem.isAvailable() && (!storageAvailable || !audio.isCachedFile(url)))
                        {
                            audio.cacheService.setAvailable(url, false);
                            changed = true;
                        }
                        CacheState state = cacheItem.getState();
                        // A QUEUED entry is enqueued again only when storage is writable, the item
                        // is cacheable and its source is not downloaded; this does not count as a
                        // change.
                        if (storageWritable && state == CacheState.QUEUED)
                        {
                            if (item.isCacheable() && !item.getSource().isDownloaded())
                            {
                                audio.cacheService.enqueue(item.getUrl(), false, false);
                            }
                        } else
                        if ((state == CacheState.PLAYING || state == CacheState.STREAMING) && (!isCurrentPlaylist || !isCurrentItem))
                        {
                            // A PLAYING or STREAMING entry becomes STOPPED unless it is the
                            // service's current item in this playlist, for example after playback
                            // has moved to another track.
                            audio.cacheService.setStatus(url, CacheState.STOPPED);
                            changed = true;
                        }
                    }
                    // The current item's status follows the service even when it had no cache
                    // entry before. Playing and streaming gives STREAMING, playing alone gives
                    // PLAYING, paused gives PAUSED, and any other state leaves the status
                    // unchanged.
                    if (isCurrentPlaylist && isCurrentItem)
                        if (audio.audioService.isPlaying())
                            if (audio.audioService.isStreaming())
                            {
                                audio.cacheService.setStatus(url, CacheState.STREAMING);
                                changed = true;
                            } else
                            {
                                audio.cacheService.setStatus(url, CacheState.PLAYING);
                                changed = true;
                            }
                        else
                        if (audio.audioService.isPaused())
                        {
                            audio.cacheService.setStatus(url, CacheState.PAUSED);
                            changed = true;
                        }
                }
            }
        } else
        {
            // Without a playback service only the availability rule above is applied, and statuses
            // are left alone.
            int count = audio.playlist.size();
            for (int i = 0; i < count && !isCancelled(); i++)
            {
                AudioItem item = audio.playlist.getItem(i);
                if (item != null)
                {
                    String url = item.getUrl();
                    if (audio.cacheService.contains(url) && audio.cacheService.getItem(url).isAvailable() && (!storageAvailable || !audio.isCachedFile(url)))
                    {
                        audio.cacheService.setAvailable(url, false);
                        changed = true;
                    }
                }
            }
        }
        return new Boolean(changed);
    }

    protected final void onCancelled()
    {
    }

    protected final void onPostExecute(Object obj)
    {
        Boolean result = (Boolean)obj;
        if (!isCancelled() && result.booleanValue())
        {
            BaseAdapter adapter = (BaseAdapter)audio.getListAdapter();
            if (adapter != null)
                adapter.notifyDataSetChanged();
        }
    }
}
