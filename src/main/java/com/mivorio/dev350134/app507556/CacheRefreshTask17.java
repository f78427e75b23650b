/*
 * Walks the player's playlist in the background to bring each item's cache entry in line with
 * storage and playback, then refreshes the list on the UI thread if anything changed. For each
 * item with a cache entry it marks the entry unavailable when external storage is missing or the
 * player no longer finds it cached. With the audio service bound it also starts caching queued
 * remote items and stops entries left playing or streaming that are not current. The current
 * item's state is copied from the service. player must be assigned before the task runs.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/** Task to refresh cache info */
final class CacheRefreshTask17 extends AsyncTask<Void, Void, Boolean> {
	Audio137057 player;

	@Override
	protected Boolean doInBackground(final Void... params) {
		boolean modified = false;
		if (player.playlist != null && player.cacheService != null) {
			final boolean available = FileUtils.isExternalStorageAvailable();
			final boolean canWrite = FileUtils.isExternalStorageWritable();
			if (player.audioService != null) {
				// The playlist is active only when it is the same one the service holds; otherwise
				// current is an empty item, so no entry matches it.
				final boolean active = player.playlist
						.isSame(player.audioService.getPlaylist());
				AudioItem current;
				if (active) {
					current = player.audioService
							.getCurrentItem();
				} else {
					current = AudioItem.empty();
				}
				final int count = player.playlist.size();
				for (int i = 0; i < count; i++) {
					// Exit early
					if (isCancelled()) {
						break;
					}
					final AudioItem item = player.playlist.getItem(i);
					if (item != null) {
						final String id = item.getId();
						final boolean currentAudioItem = item.isSameItem(current);
						if (player.cacheService.contains(id)) {
							final CacheItem file = player.cacheService.getItem(id);
							if (file.isAvailable()) {
								// Availability only moves from true to false here; an unavailable
								// entry is never marked available again.
								if (!available || !player.isCached(id)) {
									player.cacheService.setAvailable(id, false);
									modified = true;
								}
							}
							final CacheState state = file.getStatus();
							// Queued caching starts only with writable storage and a cacheable,
							// non-local item; starting it does not set modified.
							if (canWrite && state == CacheState.QUEUED) {
								if (item.isCacheable() && !item.getLocation().isLocal()) {
									player.cacheService.startCaching(
											item.getId(), false,
											false);
								}
							} else if (state == CacheState.PLAYING
									|| state == CacheState.STREAMING) {
								// Example: an entry still PLAYING for a track that is no longer
								// current, or in an inactive playlist, becomes STOPPED.
								if (!active || !currentAudioItem) {
									player.cacheService.setStatus(id,
											CacheState.STOPPED);
									modified = true;
								}
							}
						}
						// The current item follows the service: STREAMING or PLAYING while
						// playing, PAUSED when paused, otherwise left as is.
						if (active) {
							if (currentAudioItem) {
								if (player.audioService
										.isPlaying()) {
									if (player.audioService
											.isStreaming()) {
										player.cacheService
												.setStatus(
														id,
														CacheState.STREAMING);
										modified = true;
									} else {
										player.cacheService.setStatus(
												id,
												CacheState.PLAYING);
										modified = true;
									}
								} else if (player.audioService
										.isPaused()) {
									player.cacheService.setStatus(
											id,
											CacheState.PAUSED);
									modified = true;
								}
							}
						}
					}
				}
			} else {
				// Without a bound service only availability is reconciled; cache states are not
				// touched.
				final int count = player.playlist.size();
				for (int i = 0; i < count; i++) {
					// Exit early
					if (isCancelled()) {
						break;
					}
					final AudioItem item = player.playlist.getItem(i);
					if (item != null) {
						final String id = item.getId();
						if (player.cacheService
								.contains(id)) {
							final CacheItem file = player.cacheService
									.getItem(id);
							if (file.isAvailable()) {
								if (!available || !player.isCached(id)) {
									player.cacheService.setAvailable(id, false);
									modified = true;
								}
							}
						}
					}
				}
			}
		}
		return new Boolean(modified);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(final Boolean result) {
		// A cancelled run or an unchanged cache skips the refresh; notifyDataSetChanged redraws
		// rows from the new cache states.
		if (!isCancelled() && result) {
			// A change has occurred
			final BaseAdapter adapter = (BaseAdapter) player.getListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
