/*
 * Reconciles the cache service's per-track records with the playlist in the background, then
 * refreshes the list adapter if anything changed. For each item the cache knows, a record marked
 * available becomes unavailable when external storage is missing or the track is not cached. With
 * an audio service present, three more updates happen. Queued downloadable non-local items are
 * re-enqueued when storage is writable, leftover PLAYING or STREAMING states are reset to STOPPED,
 * and the current track is marked PLAYING, STREAMING or PAUSED. Without a service, only the
 * availability check runs.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheStateRefreshTask94198 extends AsyncTask
{
	Audio132631 player;
	
	protected final Object doInBackground(Object args[])
	{
		boolean changed = false;
		if(player.playlist != null && player.cacheService != null)
		{
			boolean externalStorageAvailabe = FileUtils.isExternalStorageAvailable();
			boolean externalStorageWritable = FileUtils.isExternalStorageWritable();
			if(player.audioService != null)
			{
				// Every later use of trackIsCurrent is also gated on trackPossiblyPlaying, so when
				// the two playlists differ no track is treated as current.
				boolean trackPossiblyPlaying = player.playlist.matches(player.audioService.getPlaylist());
				AudioItem currentItem = trackPossiblyPlaying ? player.audioService.getCurrentItem() : AudioItem.empty();
				int numTracks = player.playlist.size();
				// The loop checks isCancelled() before each item, so a cancel ends the scan early.
				for(int index = 0; index < numTracks && !isCancelled(); index++) {
					AudioItem item = player.playlist.get(index);
					if(item == null) continue;
					String track = item.getKey();
					boolean trackIsCurrent = item.matches(currentItem);
					if(player.cacheService.contains(track))
					{
						CacheItem cacheItem = player.cacheService.getItem(track);
						if(cacheItem.isAvailable() && !(externalStorageAvailabe && player.isTrackCached(track)))
						{
							// The cached file can no longer be reached
							changed = true;
							player.cacheService.setAvailable(track, false);
						}
						CacheState trackState = cacheItem.getState();
						boolean shouldBeQueued = externalStorageWritable && trackState == CacheState.QUEUED;
						if(shouldBeQueued)
						{
							if(item.isDownloadable() && !item.getSource().isLocal())
								player.cacheService.enqueue(item.getKey(), false,false);
						}
						else if((trackState == CacheState.PLAYING || trackState == CacheState.STREAMING) && !(trackPossiblyPlaying && trackIsCurrent))
						{
							changed = true;
							player.cacheService.setStatus(track, CacheState.STOPPED);
						}
					}
					// Example: in a matching playlist, the current item gets PAUSED if the service
					// is paused. If the service is neither playing nor paused, the state set above
					// is left as it is.
					if(!trackPossiblyPlaying || !trackIsCurrent) continue;
					if(player.audioService.isPlaying())
						if(player.audioService.isStreaming())
						{
							changed = true;
							player.cacheService.setStatus(track, CacheState.STREAMING);
						} else
						{
							changed = true;
							player.cacheService.setStatus(track, CacheState.PLAYING);
						}
					else
					if(player.audioService.isPaused())
					{
						changed = true;
						player.cacheService.setStatus(track, CacheState.PAUSED);
					}
				}
			} else
			{
				int numTracks = player.playlist.size();
				for(int index = 0; index < numTracks && !isCancelled(); index++) {
					AudioItem item = player.playlist.get(index);
					if(item == null) continue;
					String track = item.getKey();
					if(player.cacheService.contains(track))
					{
						CacheItem cacheItem = player.cacheService.getItem(track);
						if(cacheItem.isAvailable() && !(externalStorageAvailabe && player.isTrackCached(track)))
						{
							// The cached file can no longer be reached
							changed = true;
							player.cacheService.setAvailable(track, false);
						}
					}
				}
			}
		} else
		if(player.playlist != null)
		{
			AudioCacheService audiocacheservice = player.cacheService;
		}
		return new Boolean(changed);
	}

	protected final void onCancelled()
	{
	}

	protected final void onPostExecute(Object result)
	{
		Boolean changed = (Boolean)result;
		// A cancelled task never touches the adapter, even if records were already changed during
		// the scan.
		if(isCancelled()) return;
		if(changed.booleanValue())
		{
			BaseAdapter adapter = (BaseAdapter)player.getListAdapter();
			if(adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
}
