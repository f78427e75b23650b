/*
 * Keeps the cache service's track records in line with the activity's playlist from a background
 * thread, and notifies the list adapter if any record was rewritten. When a playback service
 * exists, each track goes through four steps: an availability check, a download of queued remote
 * tracks, a reset of stale active states, and a refresh of the current track's live state. Without
 * a playback service, only the availability check runs. The returned Boolean, true if anything
 * changed, is consumed in onPostExecute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlaylistCacheSyncTask3 extends AsyncTask {
   @Override
   protected final Object doInBackground(Object[] arguments) {
      boolean stateChanged = false;
      // This breakable do/while(false) block exits at once with false when either the playlist or
      // the cache service is absent.
      do {
         if (activity.playlist == null || activity.cacheService == null) {
            break;
         }

         boolean externalStorageAvailable = FileUtils.isExternalStorageAvailable();
         boolean externalStorageWritable = FileUtils.isExternalStorageWritable();
         if (activity.audioService != null) {
            Playlist audioServicePlaylist = activity.audioService.getPlaylist();
            // Tracks count as current only when the service's playlist matches this one. An empty
            // item is used otherwise, so isCurrent stays false for every entry.
            boolean containsActivePlaylist = activity.playlist.matches(audioServicePlaylist);
            AudioItem currentItem = containsActivePlaylist ? activity.audioService.getCurrentItem() : AudioItem.empty();
         
            int count = activity.playlist.size();
            boolean loopInterrupted = false;
            // The loop stops on cancellation but does not undo records it already changed.
            for (int itemIndex = 0; itemIndex < count && !isCancelled(); itemIndex++) {
               AudioItem listItem = activity.playlist.getItem(itemIndex);
               if (listItem != null) {
                  String trackAddress = listItem.getKey();
                  boolean isCurrent = listItem.isSameAs(currentItem);
                  if (activity.cacheService.contains(trackAddress)) {
                     CacheItem cacheItem = activity.cacheService.getItem(trackAddress);
                     if (cacheItem.isAvailable()) {
                        // An available entry stays available only if storage is mounted and the
                        // item's file is cached; every other available entry is switched off.
                        boolean keepAvailable = externalStorageAvailable && activity.isTrackCached(trackAddress);
                        if (!keepAvailable) {
                           activity.cacheService.setAvailable(trackAddress, false);
                           loopInterrupted = true;
                        }
                     }
                     CacheState cacheState = cacheItem.getState();
                     // Queued tracks are downloaded only when storage is writable, the item is
                     // downloadable and its source is not local. The download does not mark the
                     // run as changed.
                     if (externalStorageWritable && cacheState == CacheState.QUEUED) {
                        if (listItem.isDownloadable() && !listItem.getSource().isLocal()) {
                           activity.cacheService.download(listItem.getKey(), false, false);
                        }
                     } else if ((cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING) && (!containsActivePlaylist || !isCurrent)) {
                        activity.cacheService.setStatus(trackAddress, CacheState.STOPPED);
                        loopInterrupted = true;
                     }
                  }
                  // The current track's state is rewritten on every pass and always counts as a
                  // change, even when the state is unchanged.
                  if (containsActivePlaylist && isCurrent) {
                     if (activity.audioService.isPlaying()) {
                        if (activity.audioService.isStreaming()) {
                           activity.cacheService.setStatus(trackAddress, CacheState.STREAMING);
                           loopInterrupted = true;
                        } else {
                           activity.cacheService.setStatus(trackAddress, CacheState.PLAYING);
                           loopInterrupted = true;
                        }
                     } else if (activity.audioService.isPaused()) {
                        activity.cacheService.setStatus(trackAddress, CacheState.PAUSED);
                        loopInterrupted = true;
                     }
                  }
               }
            }
         
            stateChanged = loopInterrupted;
         } else {
            int listCount = activity.playlist.size();
            boolean anyChanged = false;
            for (int x = 0; x < listCount && !isCancelled(); x++) {
               AudioItem trackItem = activity.playlist.getItem(x);
               if (trackItem != null) {
                  String itemAddress = trackItem.getKey();
                  if (activity.cacheService.contains(itemAddress)) {
                     CacheItem cacheData = activity.cacheService.getItem(itemAddress);
                     if (cacheData.isAvailable()) {
                        boolean preserveAvailability = externalStorageAvailable && activity.isTrackCached(itemAddress);
                        if (!preserveAvailability) {
                           activity.cacheService.setAvailable(itemAddress, false);
                           anyChanged = true;
                        }
                     }
                  }
               }
            }
         
            stateChanged = anyChanged;
         }
         break;
      } while (false);

      return new Boolean(stateChanged);
   }

   @Override
   protected final void onCancelled() {
   }

   @Override
   protected final void onPostExecute(Object arg) {
      Boolean result = (Boolean)arg;
      // A cancelled task or an unchanged result leaves the list alone.
      if (!isCancelled() && result.booleanValue()) {
         BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
         if (adapter != null) {
            adapter.notifyDataSetChanged();
         }
      }
   }

   /**
    * Must be set before execution, since doInBackground reads it immediately.
    */
   Audio132631  activity;

}
