/*
 * Background task that walks the owner's playlist and adjusts each item's cache entry through the
 * cache service. It returns whether anything changed, so the list adapter redraws only when
 * needed. The audio field must be set before execute, because doInBackground reads it directly.
 * When the audio service is bound, the task also starts caching for queued items and moves the
 * current item to streaming, playing or paused. Without the audio service it checks only the
 * enabled flag. Cancelling stops the loop between items and suppresses the redraw.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Brings the cache state of each playlist item in line with storage availability and the player state
final class Audio129264CacheSyncTask extends AsyncTask
{
	Audio137057 audio;

	Audio129264CacheSyncTask()
	{
	}

	@Override
	protected final Object doInBackground(Object aobj[])
	{
		boolean changed;
		if (audio.playlist != null && audio.cacheService != null)
		{
			boolean storageAvailable = FileUtils.isExternalStorageAvailable();
			boolean storageWritable = FileUtils.isExternalStorageWritable();
			if (audio.audioService != null)
			{
				// The service's current item counts only when the service plays this same
				// playlist; otherwise AudioItem.empty() is compared instead.
				boolean isCurrentPlaylist = audio.playlist.isSame(audio.audioService.getPlaylist());
				AudioItem currentItem;
				if (isCurrentPlaylist)
					currentItem = audio.audioService.getCurrentItem();
				else
					currentItem = AudioItem.empty();
				int count = audio.playlist.size();
				changed = false;
				for (int index = 0; index < count && !isCancelled(); index++)
				{
					AudioItem playlistItem = audio.playlist.getItem(index);
					if (playlistItem != null)
					{
						String url = playlistItem.getUrl();
						boolean isCurrentItem = playlistItem.isSame(currentItem);
						if (audio.cacheService.contains(url))
						{
							CacheItem cacheitem = audio.cacheService.getItem(url);
							// Caching is switched off when storage is missing or the item fails
							// the isCached check.
							if (cacheitem.isEnabled() && (!storageAvailable || !audio.isCached(url)))
							{
								audio.cacheService.setCachingEnabled(url, false);
								changed = true;
							}
							CacheState cachestate = cacheitem.getState();
							// Queued items start caching only when storage is writable, the item
							// is cacheable and its source is not local. Otherwise, a playing or
							// streaming entry that is no longer the current item is stopped.
							if (storageWritable && cachestate == CacheState.QUEUED)
							{
								if (playlistItem.isCacheable() && !playlistItem.getSource().isLocal())
								{
									audio.cacheService.startCaching(playlistItem.getUrl(), false, false);
								}
							} else
							if ((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!isCurrentPlaylist || !isCurrentItem))
							{
								audio.cacheService.setState(url, CacheState.STOPPED);
								changed = true;
							}
						}
						// Runs for the current item whether or not it has a cache entry. Each
						// state set here counts as a change, even when the state was already the
						// same.
						if (isCurrentPlaylist && isCurrentItem)
							if (audio.audioService.isPlaying())
							{
								if (audio.audioService.isStreaming())
								{
									audio.cacheService.setState(url, CacheState.STREAMING);
									changed = true;
								} else
								{
									audio.cacheService.setState(url, CacheState.PLAYING);
									changed = true;
								}
							} else
							if (audio.audioService.isPaused())
							{
								audio.cacheService.setState(url, CacheState.PAUSED);
								changed = true;
							}
					}
				}

			} else
			{
				int count = audio.playlist.size();
				changed = false;
				for (int index = 0; index < count && !isCancelled(); index++)
				{
					AudioItem playlistItem = audio.playlist.getItem(index);
					if (playlistItem != null)
					{
						String url = playlistItem.getUrl();
						if (audio.cacheService.contains(url) && audio.cacheService.getItem(url).isEnabled() && (!storageAvailable || !audio.isCached(url)))
						{
							audio.cacheService.setCachingEnabled(url, false);
							changed = true;
						}
					}
				}

			}
		} else
		{
			if (audio.playlist != null)
			{
				AudioCacheService service = audio.cacheService;
			}
			changed = false;
		}
		// The boxed flag carries the result to onPostExecute on the UI thread.
		return new Boolean(changed);
	}

	@Override
	protected final void onCancelled()
	{
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		Boolean changed = (Boolean) obj;
		// A cancelled task, or one with no changes, leaves the adapter alone; otherwise
		// notifyDataSetChanged redraws the rows from the updated cache states.
		if (!isCancelled() && changed.booleanValue())
		{
			BaseAdapter baseadapter = (BaseAdapter)audio.getListAdapter();
			if (baseadapter != null)
				baseadapter.notifyDataSetChanged();
		}
	}
}
