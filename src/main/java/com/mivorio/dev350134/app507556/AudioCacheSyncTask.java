/*
 * Walks the activity's playlist off the UI thread and reconciles each item's cache entry with
 * storage and playback. It marks entries unavailable when storage or the cached track is gone,
 * starts downloads for queued items, resets stale PLAYING or STREAMING entries, and writes the
 * audio service's live state to the current item. The Boolean result tells onPostExecute whether
 * to redraw the list.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class AudioCacheSyncTask
		extends AsyncTask
{
	/**
	 * Set by the caller rather than a constructor, so it must be non-null before execute or
	 * doInBackground fails at its first read.
	 */
	Audio132631 activity;

	@Override
	protected final Object doInBackground(final Object[] params)
	{
		boolean show = false;

		// If either is missing, the task does no work and returns false, so no redraw follows.
		if (activity.playlist == null || activity.cacheService == null)
		{
			// Nothing to check without a playlist and a cache service.
		}
		else
		{
			// Storage state is read once per run, so every item in this pass is judged against the
			// same snapshot.
			final boolean externalAvailable = FileUtils.isExternalStorageAvailable();
			final boolean externalWritable = FileUtils.isExternalStorageWritable();

			if (activity.audioService != null)
			{
				// If the service plays another playlist, isCurrentPlaylist is false, and that flag
				// blocks both the live-state block and the stale-status check from treating any
				// row as current.
				boolean isCurrentPlaylist = activity.playlist.matches(activity.audioService.getPlaylist());
				AudioItem currentItem = isCurrentPlaylist
						? activity.audioService.getCurrentItem() : AudioItem.empty();

				final int listItemCount = activity.playlist.size();

				for (int listItemIndex = 0; listItemIndex < listItemCount; ++listItemIndex)
				{
					// Checked once per item, so a cancel stops the loop between items; writes
					// already made to the cache service remain.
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

					// Items with no cache entry skip these checks but can still get a live status
					// below.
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

							// Example: an entry flagged available while storage is unmounted is
							// set unavailable without asking the activity, and the run reports a
							// refresh.
							if (!externalAvailable)
							{
								available = false;
							}
							else if (!activity.isTrackCached(itemId))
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

						// Starting a download does not set show, so it alone never triggers a
						// redraw.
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
						// Playing takes precedence over paused, and streaming playback maps to
						// STREAMING. A current item that is neither playing nor paused keeps its
						// stored status. Each write sets show even if the status did not change.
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
				// With no audio service, only the availability check runs; statuses and downloads
				// are not touched.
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
							else if (!activity.isTrackCached(itemId))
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

		// A cancelled task skips the redraw even when it found changes.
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
