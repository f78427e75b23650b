package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Checks the cache entries against the real state of files and playback in the background. The
 * result is true if any entry changed.
 */
final class CacheSyncTask93343 extends AsyncTask<Object, Object, Object> {

	/**
	 * Must be set before execute(), since doInBackground reads it with no null check.
	 */
	Audio92866 activity;

	CacheSyncTask93343() {
		super();
	}

	/**
	 * Runs on a background thread and returns a Boolean, true when any entry was changed.
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		boolean changed = false;

		// With no playlist or no cache service, the result is false.
		if (activity.playlist != null && activity.cacheService != null) {
			boolean hasMounted = false;
			boolean canWrite = false;
			boolean firstItemValid;
			AudioItem firstItem;
			String itemId;
			CacheItem cacheItem;
			CacheState state;
			AudioItem listItem;
			boolean firstItemSame;
			// Read once, so rows added during the pass wait for the next run.
			final int len = activity.playlist.size();

			// Storage state is read once for the whole pass; unmounted storage marks every
			// available entry unavailable.
			hasMounted = FileUtils.isExternalStorageAvailable();
			canWrite = FileUtils.isExternalStorageWritable();

			if (activity.audioService != null) {
				// Handle the current track separately
				firstItemValid = activity.playlist.matches(activity.audioService.getPlaylist());

				if (firstItemValid) {
					firstItem = activity.audioService.getCurrentItem();
				} else {
					// The placeholder keeps isSameAs callable. With firstItemValid false, the
					// current-item block never runs.
					firstItem = AudioItem.empty();
				}

				// Check for cached items
				for (int i = 0; i < len && !isCancelled(); i++) {
					// Null rows are skipped, and their cache entries are left as they are.
					listItem = activity.playlist.get(i);

					if (listItem != null) {
						itemId = listItem.getId();
						firstItemSame = listItem.isSameAs(firstItem);

						if (activity.cacheService.contains(itemId)) {
							cacheItem = activity.cacheService.getItem(itemId);

							if (cacheItem.isAvailable()) {
								// Check if the caching is actually available
								if (hasMounted && activity.isFileCached(itemId)) {
									// Still cached
								} else {
									// Not actually cached
									activity.cacheService.setAvailable(itemId, false);
									changed = true;
								}
							}

							state = cacheItem.getStatus();

							// A queued entry whose file is missing is queued again. That change does
							// not set the changed flag.
							if (canWrite && state == CacheState.QUEUED) {
								if (listItem.isCacheable()) {
									// The file on disk decides, so an existing local file is never
									// downloaded again.
									if (listItem.getLocalFile().exists()) {
										// Already in the cache
									} else {
										// This item is not actually cached
										activity.cacheService.download(listItem
												.getId(), false, false);
									}
								}
							} else {
								// A PLAYING or STREAMING entry that is not the current item goes
								// back to STOPPED.
								if (state == CacheState.PLAYING
										|| state == CacheState.STREAMING) {
									// With another playlist playing, no row here can be current,
									// so every PLAYING or STREAMING row is reset.
									if (firstItemValid) {
										if (!firstItemSame) {
											// Not playing, reset status
											activity.cacheService.setStatus(itemId,
													CacheState.STOPPED);
											changed = true;
										}
									} else {
										// Not playing, reset status
										activity.cacheService.setStatus(itemId,
												CacheState.STOPPED);
										changed = true;
									}
								}
							}
						}

						// The current item gets STREAMING, PLAYING or PAUSED last, overriding the
						// reset above. When it is neither playing nor paused, it keeps its status.
						if (firstItemValid) {
							if (firstItemSame) {
								// changed is set on every pass while the item plays or is paused,
								// even if the status already matches.
								if (activity.audioService.isPlaying()) {
									if (activity.audioService.isStreaming()) {
										activity.cacheService.setStatus(itemId,
												CacheState.STREAMING);
										changed = true;
									} else {
										activity.cacheService.setStatus(itemId,
												CacheState.PLAYING);
										changed = true;
									}
								} else if (activity.audioService.isPaused()) {
									activity.cacheService.setStatus(itemId,
											CacheState.PAUSED);
									changed = true;
								}
							}
						}
					}
				}
			} else {
				// We can optimize here because we can perform
				// a less intensive check
				for (int i = 0; i < len && !isCancelled(); i++) {
					// Play statuses are left as they are, and only availability is checked.
					listItem = activity.playlist.get(i);

					if (listItem != null) {
						itemId = listItem.getId();

						if (activity.cacheService.contains(itemId)) {
							cacheItem = activity.cacheService.getItem(itemId);

							if (cacheItem.isAvailable()) {
								// Check if the caching is actually available
								if (hasMounted && activity.isFileCached(itemId)) {
									// Still cached
								} else {
									// Not actually cached
									activity.cacheService.setAvailable(itemId, false);
									changed = true;
								}
							}
						}
					}
				}
			}
		}

		// The flag is boxed as the Object result for onPostExecute.
		return new Boolean(changed);
	}

	/**
	 * Does nothing. Changes a cancelled pass already made stay in place, and the list is not
	 * redrawn.
	 */
	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(final Object result) {
		// Unboxing holds because doInBackground only returns a non-null Boolean.
		final boolean changed = ((Boolean) result).booleanValue();

		// The list is redrawn only for a finished pass that changed something.
		if (!isCancelled() && changed) {
			// Update the displayed icons
			final BaseAdapter listAdapter = (BaseAdapter) activity
					.getListAdapter();

			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		}
	}
}
