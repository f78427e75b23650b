/*
 * Reconciles cached-track records with the playlist and the playback service in the background,
 * then refreshes the list if anything changed. doInBackground walks the screen's playlist, marks
 * pinned tracks unavailable when their files are missing, starts downloads for queued tracks, and
 * writes the play status of the current track. It returns a Boolean that onPostExecute reads on
 * the UI thread. The player field has no constructor and must be assigned before execute, since
 * doInBackground dereferences it at once.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;

final class CacheSyncTask6 extends AsyncTask {
    Audio95899 player;

    @Override
    protected final Object doInBackground(Object obj[]) {
        // flag is never reassigned, so every "= flag" below sets true.
        boolean flag = true;
boolean cacheChanged;
        // Without a playlist or a cache service there is nothing to reconcile, and the result is
        // false.
        if(player.playlist != null && player.cacheService != null)
        {
            // Storage state is read once per run, so a change during the scan shows up only on the
            // next run.
            boolean externalStorageAvailable = com.mivorio.dev350134.app507556.FileUtils.isExternalStorageAvailable();
            boolean externalStorageWritable = com.mivorio.dev350134.app507556.FileUtils.isExternalStorageWritable();
            AudioItem currentItem;
            boolean currentPlaylist;
            if(player.audioService != null)
            {
                // The service's current item is used only when its playlist matches the screen's;
                // otherwise currentPlaylist is false, which keeps every entry out of the
                // current-track branches.
                currentPlaylist = player.playlist.matches(player.audioService.getPlaylist());
                if(currentPlaylist)
                    currentItem = player.audioService.getCurrentItem();
                else
                    currentItem = AudioItem.empty();
                int count = player.playlist.size();
                cacheChanged = false;
                // The loop stops early when cancelled and keeps any changes found so far; null
                // items are skipped.
                for(int i = 0; i < count && !isCancelled(); i++)
                {
                    AudioItem item = player.playlist.getItem(i);
                    if(item != null)
                    {
                        String key = item.getKey();
                        boolean isCurrentItem = item.isSameTrack(currentItem);
                        if(player.cacheService.contains(key))
                        {
                            CacheItem items = player.cacheService.getItem(key);
                            // A pinned entry stays available only when external storage is present
                            // and the file is cached. Example: with storage unmounted, every
                            // pinned entry is set unavailable and the run reports a change.
                            if(items.isPinned())
                            {
                                boolean kept;
                                if(externalStorageAvailable && player.isCached(key))
                                    kept = flag;
                                else
                                    kept = false;
                                if(!kept)
                                {
                                    player.cacheService.setAvailable(key, false);
                                    cacheChanged = flag;
                                }
                            }
                            CacheState state = items.getState();
                            // A queued entry starts downloading only if storage is writable, the
                            // item is streamable and its source is not ready; starting a download
                            // does not count as a change.
                            if(externalStorageWritable && state == CacheState.QUEUED)
                            {
                                if(item.isStreamable() && !item.getSource().isReady())
                                    player.cacheService.download(item.getKey(), false, false);
                            } else
                            if((state == CacheState.PLAYING || state == CacheState.STREAMING) && (!isCurrentItem || !currentPlaylist))
                            {
                                // An entry still marked PLAYING or STREAMING that is not the
                                // service's current track becomes STOPPED. Example: after the
                                // service moves from track 2 to track 3, track 2's PLAYING record
                                // is stopped here and track 3 is set below.
                                player.cacheService.setStatus(key, CacheState.STOPPED);
                                cacheChanged = flag;
                            }
                        }
                        // This runs outside the contains check, so the current track's status is
                        // written whatever the cache held. A service that is neither playing nor
                        // paused leaves the status unchanged.
                        if(isCurrentItem && currentPlaylist)
                            if(player.audioService.isPlaying())
                            {
                                if(player.audioService.isStreaming())
                                {
                                    player.cacheService.setStatus(key, CacheState.STREAMING);
                                    cacheChanged = flag;
                                } else
                                {
                                    player.cacheService.setStatus(key, CacheState.PLAYING);
                                    cacheChanged = flag;
                                }
                            } else
                            if(player.audioService.isPaused())
                            {
                                player.cacheService.setStatus(key, CacheState.PAUSED);
                                cacheChanged = flag;
                            }
                    }
                }

            } else
            {
                // Without the audio service only the pinned-file check runs, and play states are
                // left as they are.
                int count = player.playlist.size();
                cacheChanged = false;
                for(int j = 0; j < count && !isCancelled(); j++)
                {
                    AudioItem playlistItem = player.playlist.getItem(j);
                    if(playlistItem != null)
                    {
                        String itemKey = playlistItem.getKey();
                        if(player.cacheService.contains(itemKey))
                        {
                            CacheItem cacheItem = player.cacheService.getItem(itemKey);
                            if(cacheItem.isPinned())
                            {
                                boolean keptInCache;
                                if(externalStorageAvailable && player.isCached(itemKey))
                                    keptInCache = flag;
                                else
                                    keptInCache = false;
                                if(!keptInCache)
                                {
                                    player.cacheService.setAvailable(itemKey, false);
                                    cacheChanged = flag;
                                }
                            }
                        }
                    }
                }

            }
        } else
        {
            if(player.playlist != null)
            {
                AudioCacheService cacheService = player.cacheService;
            }
            cacheChanged = false;
        }
        // The result is boxed because this AsyncTask is raw and returns Object.
        return new Boolean(cacheChanged);
    }

    @Override
    protected final void onCancelled()
    {
    }

    @Override
    protected final void onPostExecute(Object obj)
    {
        Boolean changed = (Boolean)obj;
        // Only a run that changed something notifies the adapter, which redraws the list on the UI
        // thread; a missing adapter is skipped.
        if(!isCancelled() && changed)
        {
            android.widget.BaseAdapter baseadapter = (android.widget.BaseAdapter)player.getListAdapter();
            if(baseadapter != null)
                baseadapter.notifyDataSetChanged();
        }
    }
}
