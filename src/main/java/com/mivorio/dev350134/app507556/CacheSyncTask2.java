/*
 * Reconciles the cache service's per-item records for Audio95899's playlist with storage and
 * playback state, then redraws the list if anything changed. doInBackground walks each playlist
 * item that the cache service knows. It marks cached items unavailable when storage or the file is
 * missing, and starts caching queued remote items when storage is writable. When the audio service
 * is bound, it also resets stale PLAYING or STREAMING marks to STOPPED and writes the live state
 * onto the current item. The activity field must be assigned before execute, because every step
 * dereferences it.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask2 extends AsyncTask<Object, Object, Object>
{
	Audio95899 activity;

	@Override
	protected Object doInBackground(Object[] params)
	{
		// Set to true on any availability or status write. It is the task's result and decides
		// whether onPostExecute redraws the list.
		boolean changes = false;
		
		// With no playlist or no bound cache service there is nothing to reconcile, and the task
		// returns false.
		if (activity.playlist != null && activity.cacheService != null)
		{
			// Storage state is read once, so every item in this pass is judged against the same
			// snapshot.
			final boolean externalStorageAvailable = FileUtils.isExternalStorageAvailable();
			final boolean externalStorageWritable = FileUtils.isExternalStorageWritable();

			if (activity.audioService != null)
			{
				final boolean loadedPlaylistIsCurrent = activity.playlist.isSameAs(activity.audioService.getPlaylist());
				// If the activity's playlist is not the one the service plays, an empty item is
				// compared against instead, so no entry counts as current.
				AudioItem currentItem = loadedPlaylistIsCurrent ? activity.audioService.getCurrentItem() : AudioItem.createEmpty();
				
				final int itemCount = activity.playlist.getItemCount();
				for (int i = 0; i < itemCount; i++)
				{
					// Checked for each item so that cancel() ends the loop early; the partial
					// result is still returned.
					if (isCancelled())
						return new Boolean(changes);
					
					final AudioItem item = activity.playlist.getItem(i);
					if (item != null)
					{
						final String itemId = item.getId();
						final boolean currentPlaying = item.isSame(currentItem);
						
						if (activity.cacheService.contains(itemId))
						{
							final CacheItem cacheItem = activity.cacheService.getItem(itemId);
							// Example: for an item recorded as cached while storage is
							// unavailable, the inner condition is false, so the item is marked
							// unavailable. With storage present, only a missing file triggers
							// this.
							if (cacheItem.isCached() && !(externalStorageAvailable && activity.isCached(itemId)))
							{
								//external storage not available or no file
								activity.cacheService.setAvailable(itemId, false);
								changes = true;
							}
							
							final CacheState state = cacheItem.getStatus();

							// Only queued items start caching, and only if they are cacheable and
							// not local.
							if (externalStorageWritable && state == CacheState.QUEUED)
							{
								//add to cache
								if (item.isCacheable() && !item.getLocation().isLocal())
								{
									activity.cacheService.startCaching(item.getId(), false, false);
								}
							}
							else
							{
								//switch playing/streaming to stopped
								if (state == CacheState.PLAYING || state == CacheState.STREAMING)
								{
									// A PLAYING or STREAMING mark is kept only on the item the
									// service is playing from this same playlist.
									if (!loadedPlaylistIsCurrent || !currentPlaying)
									{
										activity.cacheService.setStatus(itemId, CacheState.STOPPED);
										changes = true;
									}
								}
							}
						}
						
						//set playing/streaming/paused if current track in playlist
						if (loadedPlaylistIsCurrent && currentPlaying)
						{
							// This runs even when the cache service has no record for the item. If
							// the player is neither playing nor paused, nothing is written.
							if (activity.audioService.isPlaying())
							{
								if (activity.audioService.isStreaming())
								{
									activity.cacheService.setStatus(itemId, CacheState.STREAMING);
									changes = true;
								}
								else
								{
									activity.cacheService.setStatus(itemId, CacheState.PLAYING);
									changes = true;
								}
							}
							else if (activity.audioService.isPaused())
							{
								activity.cacheService.setStatus(itemId, CacheState.PAUSED);
								changes = true;
							}
						}
					}
				}
			}
			else
			{
				// Without a bound audio service only the availability check runs; statuses and
				// queued items stay untouched.
				final int itemCount = activity.playlist.getItemCount();
				for (int i = 0; i < itemCount; i++)
				{
					if (isCancelled())
						return new Boolean(changes);

					final AudioItem item = activity.playlist.getItem(i);
					if (item != null)
					{
						final String itemId = item.getId();
						
						if (activity.cacheService.contains(itemId))
						{
							final CacheItem cacheItem = activity.cacheService.getItem(itemId);
							if (cacheItem.isCached() && !(externalStorageAvailable && activity.isCached(itemId)))
							{
								//external storage not available or no file
								activity.cacheService.setAvailable(itemId, false);
								changes = true;
							}
						}
					}
				}
			}
		}
		
		return new Boolean(changes);
	}
	
	@Override
	protected void onPostExecute(Object result)
	{
		final Boolean changes = (Boolean)result;

		// Unboxing cannot fail, because every return path in doInBackground yields a non-null
		// Boolean.
		if (!isCancelled() && changes)
		{
			// The cast requires a BaseAdapter; notifyDataSetChanged makes the rows show the
			// updated cache states.
			final BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
			
			if (adapter != null)
				adapter.notifyDataSetChanged();
		}
	}
	
	@Override
	protected void onCancelled()
	{
	}
}
