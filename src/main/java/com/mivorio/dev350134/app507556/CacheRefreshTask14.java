/*
 * Reconciles AudioCacheService entries with the Audio95899 playlist and playback state on a
 * background thread, returning whether anything changed. An item's cached flag is cleared when
 * storage is unavailable or activity.isCached(url) is false. With AudioService bound, queued
 * entries are also started, stale playing or streaming entries are stopped, and the current item
 * gets its live state. onPostExecute redraws the list only after a real change.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask14 extends AsyncTask
{
	/**
	 * Must be set before execute(), because doInBackground reads it without a null check.
	 */
	Audio95899 activity;

	@Override
	protected final void onCancelled()
	{
	}

	@Override
	protected final Object doInBackground(Object params[])
	{
		boolean doUpdates = false;

		if(activity.playlist == null || activity.cacheService == null)
		{
			// nothing to refresh without a playlist and the cache service
		} else
		{
			boolean sdcard = FileUtils.isExternalStorageAvailable();
			boolean writeable = FileUtils.isExternalStorageWritable();
			if(activity.audioService != null)
			{
				// When playlistMatch is false, itemMatch never matters, since both of its uses
				// below also test playlistMatch.
				boolean playlistMatch = activity.playlist.matches(activity.audioService.getPlaylist());
				AudioItem audioItem;
				if(playlistMatch)
					audioItem = activity.audioService.getCurrentItem();
				else
					audioItem = AudioItem.empty();
				int count = activity.playlist.getCount();
				// isCancelled() is checked before each item, so cancel() stops the walk between
				// items rather than partway through one.
				for(int i = 0; i < count && !isCancelled(); i++)
				{
					AudioItem item = activity.playlist.getItem(i);
					if(item != null)
					{
						String url = item.getUrl();
						boolean itemMatch = item.matches(audioItem);
						if(activity.cacheService.contains(url))
						{
							CacheItem cacheItem = activity.cacheService.getItem(url);
							// For example, a cached entry is unmarked without calling isCached
							// when sdcard is false; when sdcard is true, it is unmarked only if
							// activity.isCached(url) returns false.
							if(cacheItem.isCached() && (!sdcard || !activity.isCached(url)))
							{
								activity.cacheService.setCached(url, false);
								doUpdates = true;
							}
							CacheState cacheState = cacheItem.getState();
							// Queued entries are started only when storage is writeable and the
							// item is cacheable and not from a local source.
							if(writeable && cacheState == CacheState.QUEUED)
							{
								if(item.isCacheable() && !item.getSource().isLocal())
									activity.cacheService.startCaching(item.getUrl(), false, false);
							} else
							if(cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING)
							{
								if(!playlistMatch || !itemMatch)
								{
									activity.cacheService.setState(url, CacheState.STOPPED);
									doUpdates = true;
								}
							}
						}
						if(playlistMatch && itemMatch)
							if(activity.audioService.isPlaying())
							{
								if(activity.audioService.isStreaming())
								{
									activity.cacheService.setState(url, CacheState.STREAMING);
									doUpdates = true;
								} else
								{
									activity.cacheService.setState(url, CacheState.PLAYING);
									doUpdates = true;
								}
							} else
							if(activity.audioService.isPaused())
							{
								activity.cacheService.setState(url, CacheState.PAUSED);
								doUpdates = true;
							}
					}
				}

			} else
			{
				int count = activity.playlist.getCount();
				for(int i = 0; i < count && !isCancelled(); i++)
				{
					AudioItem item = activity.playlist.getItem(i);
					if(item != null)
					{
						String url = item.getUrl();
						if(activity.cacheService.contains(url))
						{
							CacheItem cacheItem = activity.cacheService.getItem(url);
							if(cacheItem.isCached() && (!sdcard || !activity.isCached(url)))
							{
								activity.cacheService.setCached(url, false);
								doUpdates = true;
							}
						}
					}
				}

			}
		}
		return new Boolean(doUpdates);
	}

	@Override
	protected final void onPostExecute(Object obj)
	{
		Boolean refreshUi = (Boolean)obj;
		if(!isCancelled() && refreshUi.booleanValue())
		{
			BaseAdapter baseAdapter = (BaseAdapter)activity.getListAdapter();
			if(baseAdapter != null)
				baseAdapter.notifyDataSetChanged();
		}
	}
}
