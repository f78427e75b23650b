/*
 * Background pass that brings the cache service's per-track records in line with the playlist and
 * the playback service. doInBackground walks the playlist items and marks cached entries
 * unavailable when their file is not found. When a playback service is bound, it also stops
 * PLAYING or STREAMING records that no longer match the current item and sets the current item's
 * state from the service. Its Boolean result tells onPostExecute whether to refresh the list
 * adapter.
 */
package com.mivorio.dev350134.app507556;

import android.app.ListActivity;
import android.os.AsyncTask;
import android.widget.BaseAdapter;
import android.widget.ListAdapter;

final class AudioCacheRefreshTask extends AsyncTask<Object, Object, Object>
{
	/**
	 * No constructor sets this, so it must be assigned before execute; otherwise the first
	 * dereference in doInBackground throws.
	 */
	Audio132631 player;

	protected final void onCancelled()
	{
	}

	protected final Object doInBackground(Object aobj[])
	{
		boolean flag = false;
		int j;
		if (player.playlist != null && player.cacheService != null)
		{
			boolean flag1 = FileUtils.isExternalStorageAvailable();
			boolean flag2 = FileUtils.isExternalStorageWritable();
			if (player.audioService != null)
			{
				// True when the service plays this same playlist. Only then is each entry compared
				// against the service's current item; otherwise an empty item is used for the
				// comparison.
				boolean flag3 = player.playlist.isSame(player.audioService.getPlaylist());
				AudioItem audioitem;
				boolean flag4;
				if (flag3)
					audioitem = player.audioService.getCurrentItem();
				else
					audioitem = AudioItem.empty();
				j = player.playlist.size();
				flag = false;
				// isCancelled is checked before each item, so a cancelled task stops early and
				// returns the changes recorded so far.
				for (int i = 0; i < j && !isCancelled(); i++)
				{
					AudioItem audioItem1 = player.playlist.getItem(i);
					if (audioItem1 != null)
					{
						String s = audioItem1.getUrl();
						flag4 = audioItem1.isSameAs(audioitem);
						if (player.cacheService.contains(s))
						{
							CacheItem cacheitem = player.cacheService.getItem(s);
							if (cacheitem.isCached())
							{
								boolean flag5 = false;
								// When external storage is unavailable the file is not checked and
								// flag5 stays false, so every cached entry is marked unavailable.
								if (flag1)
									flag5 = player.isTrackCached(s);
								if (!flag5)
								{
									player.cacheService.setAvailable(s, false);
									flag = true;
								}
							}
							CacheState cachestate = cacheitem.getState();
							if (!flag2 || cachestate != CacheState.QUEUED)
							{
								// A PLAYING or STREAMING record is set to STOPPED unless it
								// belongs to the item the service is currently on.
								if ((cachestate == CacheState.PLAYING || cachestate == CacheState.STREAMING) && (!flag3 || !flag4))
								{
									player.cacheService.setStatus(s, CacheState.STOPPED);
									flag = true;
								}
							} else
							if (audioItem1.hasDownload())
							{
								if (!audioItem1.getSource().isActive())
									player.cacheService.setQueued(audioItem1.getUrl(), false, false);
							}
						}
						if (flag3 && flag4)
						{
							if (player.audioService.isPlaying())
							{
								if (player.audioService.isStreaming())
								{
									player.cacheService.setStatus(s, CacheState.STREAMING);
									flag = true;
								} else
								{
									player.cacheService.setStatus(s, CacheState.PLAYING);
									flag = true;
								}
							} else
							{
								boolean flag6 = player.audioService.isPaused();
								if (flag6)
								{
									player.cacheService.setStatus(s, CacheState.PAUSED);
									flag = true;
								}
							}
						}
					}
				}

			} else
			{
				// Without a playback service only the cached-file check runs; no states are
				// changed.
				j = player.playlist.size();
				flag = false;
				for (int k = 0; k < j && !isCancelled(); k++)
				{
					AudioItem audioItem = player.playlist.getItem(k);
					if (audioItem != null)
					{
						String s1 = audioItem.getUrl();
						if (player.cacheService.contains(s1))
						{
							CacheItem cacheitem1 = player.cacheService.getItem(s1);
							if (cacheitem1.isCached())
							{
								boolean flag8 = false;
								if (flag1)
									flag8 = player.isTrackCached(s1);
								if (!flag8)
								{
									player.cacheService.setAvailable(s1, false);
									flag = true;
								}
							}
						}
					}
				}

			}
		} else
		if (player.playlist != null && player.cacheService != null);
		return new Boolean(flag);
	}

	protected final void onPostExecute(Object obj)
	{
		Boolean boolean1 = (Boolean)obj;
		// The adapter is refreshed only when the pass changed something and was not cancelled; the
		// cast below requires the player to be a ListActivity.
		if (!isCancelled() && boolean1.booleanValue())
		{
			ListAdapter listadapter = ((ListActivity) (player)).getListAdapter();
			if (listadapter != null)
				((BaseAdapter)listadapter).notifyDataSetChanged();
		}
	}
}
