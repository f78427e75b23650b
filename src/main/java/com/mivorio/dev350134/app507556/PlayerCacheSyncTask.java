/*
 * Runs the cache check for the activity that uses isCached to confirm a track exists. On a worker
 * thread it verifies flagged-available entries against storage, downloads queued items, resets
 * stale playing entries to STOPPED, and copies the service's live state onto the current item. It
 * returns true if any entry changed, and onPostExecute then notifies the list adapter on the UI
 * thread.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class PlayerCacheSyncTask
		extends AsyncTask
{
	/**
	 * Package-private and unset by any constructor; assign it before execute, because the first
	 * line of doInBackground reads it.
	 */
	Audio95899 activity;

	@Override
	protected final Object doInBackground(final Object[] params)
	{
		boolean show = false;

		if (activity.playlist == null || activity.cacheService == null)
		{
			// Nothing to check without a playlist and a cache service.
		}
		else
		{
			// Sampled once, so a storage change midway through the loop does not affect items
			// later in the same pass.
			final boolean externalAvailable = FileUtils.isExternalStorageAvailable();
			final boolean externalWritable = FileUtils.isExternalStorageWritable();

			if (activity.audioService != null)
			{
				// currentItem is taken from the service only when its playlist matches; otherwise
				// AudioItem.empty() is used and isCurrentPlaylist keeps every row out of the
				// current-item paths.
				boolean isCurrentPlaylist = activity.playlist.matches(activity.audioService.getPlaylist());
				AudioItem currentItem = isCurrentPlaylist
						? activity.audioService.getCurrentItem() : AudioItem.empty();

				final int listItemCount = activity.playlist.size();

				for (int listItemIndex = 0; listItemIndex < listItemCount; ++listItemIndex)
				{
					// A cancel takes effect between items and leaves earlier cache writes in
					// place.
					if (isCancelled())
					{
						break;
					}

					final AudioItem item = activity.playlist
							.getItem(listItemIndex);

					if (item == null)
					{
						continue;
					}

					final String itemId = item.getId();
					final boolean isCurrentItem = item.isSameAs(currentItem);

					if (activity.cacheService.contains(itemId))
					{
						final CacheItem ci = activity.cacheService
								.getItem(itemId);

						/*
						 * If cache item is thought to be available, verify it
						 * really is available. Also verify external storage is
						 * accessible.
						 */

						if (ci.isAvailable())
						{
							boolean available = true;

							// Unmounted storage marks the entry unavailable at once; isCached is
							// consulted only when storage is present.
							if (!externalAvailable)
							{
								available = false;
							}
							else if (!activity.isCached(itemId))
							{
								available = false;
							}

							if (!available)
							{
								activity.cacheService.setAvailable(itemId, false);
								show = true;
							}
						}

						final CacheState status = ci.getStatus();

						// For example, a QUEUED, downloadable item whose source is not local
						// starts a download only while storage is writable. When storage is
						// read-only, the entry stays QUEUED for a later pass.
						if (externalWritable
								&& status == CacheState.QUEUED)
						{
							if (item.isDownloadable()
									&& !item.getSource().isLocal())
							{
								activity.cacheService.download(item.getId(),
										false, false);
							}
						}
						else if (status == CacheState.PLAYING
								|| status == CacheState.STREAMING)
						{
							/*
							 * If item status is playing or streaming, ensure
							 * the item is actually now playing.
							 */

							if (!isCurrentPlaylist || !isCurrentItem)
							{
								// Any item stored as PLAYING or STREAMING that the service is not
								// currently playing from this list becomes STOPPED.
								activity.cacheService.setStatus(itemId,
										CacheState.STOPPED);
								show = true;
							}
						}
					}

					/*
					 * If this is current item, update status in cache service
					 * based on whether it is playing or streaming.
					 */

					if (isCurrentPlaylist && isCurrentItem)
					{
						// Status is written on every pass for the current item, even without a
						// cache entry, and each write requests a refresh.
						if (activity.audioService.isPlaying())
						{
							if (activity.audioService.isStreaming())
							{
								activity.cacheService.setStatus(itemId,
										CacheState.STREAMING);
								show = true;
							}
							else
							{
								activity.cacheService.setStatus(itemId,
										CacheState.PLAYING);
								show = true;
							}
						}
						else if (activity.audioService.isPaused())
						{
							activity.cacheService.setStatus(itemId,
									CacheState.PAUSED);
							show = true;
						}
					}
				}
			}
			else // No service.
			{
				// When no audio service is bound, only availability is corrected.
				final int listItemCount = activity.playlist.size();

				for (int listItemIndex = 0; listItemIndex < listItemCount; ++listItemIndex)
				{
					if (isCancelled())
					{
						break;
					}

					final AudioItem item = activity.playlist
							.getItem(listItemIndex);

					if (item == null)
					{
						continue;
					}

					final String itemId = item.getId();

					if (activity.cacheService.contains(itemId))
					{
						final CacheItem ci = activity.cacheService
								.getItem(itemId);

						/*
						 * If cache item is thought to be available, verify it
						 * really is available. Also verify external storage is
						 * accessible.
						 */

						if (ci.isAvailable())
						{
							boolean available = true;

							if (!externalAvailable)
							{
								available = false;
							}
							else if (!activity.isCached(itemId))
							{
								available = false;
							}

							if (!available)
							{
								activity.cacheService.setAvailable(itemId, false);
								show = true;
							}
						}
					}
				}
			}
		}

		return (Boolean)show;
	}

	@Override
	protected final void onCancelled()
	{
	}

	@Override
	protected final void onPostExecute(final Object result)
	{
		boolean refresh = (Boolean)result;

		// If a cancel arrives after the work finished, the adapter is still left alone.
		if (!isCancelled() && refresh)
		{
			final BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();

			if (adapter != null)
			{
				adapter.notifyDataSetChanged();
			}
		}
	}
}
