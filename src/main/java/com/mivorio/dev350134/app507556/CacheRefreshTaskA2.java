/*
 * Reconciles the cache service's track records with the activity's playlist on a worker thread,
 * then refreshes the list if any record changed. doInBackground walks the playlist keyed by item
 * id. It drops availability of cached tracks whose file is gone, re-enqueues queued downloads and
 * moves play status onto the service's current track, and returns whether a record changed.
 * onPostExecute notifies the list adapter only for a true result from a task that was not
 * cancelled. The activity field must be set before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTaskA2 extends AsyncTask
{
	Audio132631 activity;
	
	@Override
	protected final Object doInBackground(Object... params)
	{
		boolean modified = false;
		if ((activity.playlist != null) &&
		    (activity.cacheService != null))
		{
			// Storage state is read once, so every item in this pass is judged against the same
			// snapshot.
			final boolean extAvail = FileUtils.isExternalStorageAvailable();
			final boolean extWriteable = FileUtils.isExternalStorageWritable();		
			if (activity.audioService != null)
			{		
				// When the service plays another playlist, serviceItem is AudioItem.none() and
				// servicePlaylist being false keeps the current-track branch below from running.
				final boolean servicePlaylist = activity.playlist.matches(activity.audioService
						.getPlaylist());
				final AudioItem serviceItem = servicePlaylist ? 
						activity.audioService.getCurrentItem() : AudioItem.none();
				final int playlistSize = activity.playlist.size();
				// Cancellation is checked before each item; a cancelled pass keeps the changes it
				// already made.
				for (int item = 0; (item < playlistSize) &&
						 (!CacheRefreshTaskA2.this.isCancelled()); ++item)
				{
					final AudioItem currentItem = activity.playlist.get(item);
					if (currentItem != null)
					{
						final String path = currentItem.getId(); 
						final boolean currentTrack = currentItem.isSameAs(serviceItem);
						if (activity.cacheService.contains(path))
						{
							final CacheItem cacheItem = activity.cacheService.getItem(path);
							// A cached entry loses availability when external storage is missing
							// or the track file is not found; with extAvail false it is marked
							// unavailable without calling isTrackCached.
							if (cacheItem.isCached() &&
									!(extAvail && activity.isTrackCached(path)))
							{
								activity.cacheService.setAvailable(path, false);
								modified = true;
							}
							
							// The state is read before the current-track update below, so a
							// PLAYING entry on the current track skips the STOPPED branch and is
							// then set afresh.
							final CacheState cacheState = cacheItem.getState();
							if (extWriteable &&
									(cacheState == CacheState.QUEUED))
							{
								// Re-enqueuing needs writable storage, a cacheable item and an
								// incomplete source; it does not set modified.
								if (currentItem.isCacheable() &&
										!currentItem.getSource().isComplete())
								{
									activity.cacheService.enqueue(currentItem.getId(), 
											false, false);
								}
							}
							else if (((cacheState == CacheState.PLAYING) ||
									(cacheState == CacheState.STREAMING)) &&
									(!servicePlaylist ||
									!currentTrack))
							{
								activity.cacheService.setStatus(path, CacheState.STOPPED);
								modified = true;
							}						
						}
						
						// Runs whether or not the cache service holds the path. The current track
						// follows the player: STREAMING or PLAYING while playing, PAUSED while
						// paused, and unchanged otherwise.
						if (servicePlaylist && currentTrack)
						{
							if (activity.audioService.isPlaying())
							{
								if (activity.audioService.isStreaming())
								{
									activity.cacheService.setStatus(path, CacheState.STREAMING);
									modified = true;
								}
								else
								{
									activity.cacheService.setStatus(path, CacheState.PLAYING);
									modified = true;
								}
							}
							else if (activity.audioService.isPaused())
							{
								activity.cacheService.setStatus(path, CacheState.PAUSED);
								modified = true;
							}
						}
					}
				}
			}
			else
			{
				// Without a player, only availability is checked and play status is left alone.
				final int playlistSize = activity.playlist.size();
				for (int item = 0; (item < playlistSize) &&
						 (!CacheRefreshTaskA2.this.isCancelled()); item++)
				{
					final AudioItem currentItem = activity.playlist.get(item);
					if (currentItem != null)
					{
						final String path = currentItem.getId();
						if (activity.cacheService.contains(path))
						{
							final CacheItem cacheItem = activity.cacheService.getItem(path);
							if (cacheItem.isCached() &&
									!(extAvail && activity.isTrackCached(path)))
							{								
								activity.cacheService.setAvailable(path, false);
								modified = true;
							}
						}						
					}
				}
			}
		}
		else if (activity.playlist != null)
		{
			if (activity.cacheService != null);

		}

		return new Boolean(modified);
	}
	
	@Override
	protected final void onCancelled() {}

	@Override
	protected final void onPostExecute(Object result)
	{
		final Boolean modified = (Boolean) result;
		if (!isCancelled() &&
				modified)
		{
			BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}	
}
