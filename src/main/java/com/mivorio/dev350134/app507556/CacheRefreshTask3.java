/*
 * Runs in the background over the player's playlist and brings the cache service's per-track
 * records in line with storage and with what the audio service is doing. Back on the UI thread, it
 * refreshes the list adapter only if something changed. doInBackground returns a Boolean that is
 * true only when it called setAvailable or setStatus. With an audio service, track statuses are
 * also stopped or set from the service's current item and its playing, streaming or paused state.
 * Without one, only availability is checked.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask3 extends AsyncTask
{
  Audio132631 player;

  @Override
  protected final Object doInBackground(Object[] params)
  {
    boolean changed;
    // Both a playlist and a cache service are required; if either is missing, nothing is touched
    // and the result is false.
    if ((this.player.playlist != null) && (this.player.cacheService != null))
    {
      boolean storageAvailable = FileUtils.isExternalStorageAvailable();
      boolean storageWritable = FileUtils.isExternalStorageWritable();
      if (this.player.audioService != null)
      {
        boolean isServicePlaylist = this.player.playlist.isSamePlaylist(this.player.audioService.getPlaylist());
        // When the player's playlist differs from the service's, the comparison item is an empty
        // AudioItem. isCurrent then has no effect, because each later use of it is combined with
        // isServicePlaylist.
        AudioItem currentItem = isServicePlaylist ? this.player.audioService.getCurrentItem() : AudioItem.createEmpty();
        int count = this.player.playlist.size();
        changed = false;
        // isCancelled is checked before every track, so a cancel stops the pass between tracks and
        // keeps whatever changed value was reached.
        for (int i = 0; (i < count) && (!isCancelled()); i++)
        {
          AudioItem item = this.player.playlist.get(i);
          if (item != null)
          {
            String key = item.getUrl();
            boolean isCurrent = item.isSameTrack(currentItem);
            if (this.player.cacheService.contains(key))
            {
              CacheItem cacheItem = this.player.cacheService.getItem(key);
              // Cached entries whose file is no longer reachable are marked unavailable
              if ((cacheItem.isCached()) && (!(storageAvailable && this.player.isTrackCached(key))))
              {
                this.player.cacheService.setAvailable(key, false);
                changed = true;
              }
              CacheState state = cacheItem.getState();
              // A QUEUED track is only sent to download when storage is writable, the item is
              // cacheable and its source is not complete. If storage is not writable, a QUEUED
              // record falls to the else-if, which matches only PLAYING or STREAMING, so nothing
              // happens.
              if ((storageWritable) && (state == CacheState.QUEUED))
              {
                if ((item.isCacheable()) && (!item.getSource().isComplete()))
                  this.player.cacheService.download(item.getUrl(), false, false);
              }
              else if (((state == CacheState.PLAYING) || (state == CacheState.STREAMING)) && ((!isServicePlaylist) || (!isCurrent)))
              {
                // Example: with the service on another playlist, every PLAYING or STREAMING record
                // here is set to STOPPED. With the same playlist, only non-current tracks are
                // stopped.
                this.player.cacheService.setStatus(key, CacheState.STOPPED);
                changed = true;
              }
            }
            // This step does not check contains(key), so the current track's status is set even
            // without an earlier cache record. A current track that is neither playing nor paused
            // keeps its status.
            if ((isServicePlaylist) && (isCurrent))
            {
              if (this.player.audioService.isPlaying())
              {
                if (this.player.audioService.isStreaming())
                {
                  this.player.cacheService.setStatus(key, CacheState.STREAMING);
                  changed = true;
                }
                else
                {
                  this.player.cacheService.setStatus(key, CacheState.PLAYING);
                  changed = true;
                }
              }
              else if (this.player.audioService.isPaused())
              {
                this.player.cacheService.setStatus(key, CacheState.PAUSED);
                changed = true;
              }
            }
          }
        }
      }
      else
      {
        // With no audio service bound, statuses are left alone and only cached entries whose file
        // can't be reached are marked unavailable.
        int count = this.player.playlist.size();
        changed = false;
        for (int i = 0; (i < count) && (!isCancelled()); i++)
        {
          AudioItem item = this.player.playlist.get(i);
          if (item != null)
          {
            String key = item.getUrl();
            if ((this.player.cacheService.contains(key)) && (this.player.cacheService.getItem(key).isCached()) && (!(storageAvailable && this.player.isTrackCached(key))))
            {
              this.player.cacheService.setAvailable(key, false);
              changed = true;
            }
          }
        }
      }
    }
    else
    {
      if (this.player.playlist != null)
      {
        AudioCacheService cacheService = this.player.cacheService;
      }
      changed = false;
    }
    return new Boolean(changed);
  }

  @Override
  protected final void onCancelled()
  {
  }

  @Override
  protected final void onPostExecute(Object result)
  {
    Boolean changed = (Boolean)result;
    // The adapter is notified only if the background pass reported a change and the task was not
    // cancelled.
    if ((!isCancelled()) && (changed.booleanValue()))
    {
      BaseAdapter adapter = (BaseAdapter)this.player.getListAdapter();
      if (adapter != null)
        adapter.notifyDataSetChanged();
    }
  }
}
