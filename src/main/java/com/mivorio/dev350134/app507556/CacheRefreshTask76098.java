/*
 * Reconciles cache entries for the player's playlist off the UI thread and redraws the list
 * afterwards only when something changed. For each item with a cache entry, availability is
 * dropped when external storage is absent or the player reports it uncached. When the audio
 * service is bound, writable storage lets queued remote items start caching. Stale playing or
 * streaming states become STOPPED, and the current item of the active playlist takes its state
 * from the service. The player field has to be set before execution.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/** Task to refresh cache info */
final class CacheRefreshTask76098 extends AsyncTask<Void, Void, Boolean> {
	Audio137057 player;

	@Override
	protected Boolean doInBackground(final Void... params) {
		boolean modified = false;
		if (player.playlist != null && player.cacheService != null) {
			final boolean available = FileUtils.isExternalStorageAvailable();
			final boolean canWrite = FileUtils.isExternalStorageWritable();
			if (player.audioService != null) {
				// Items can only match current when this playlist is the service's; otherwise an
				// empty item is used so every comparison fails.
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
								// An entry already unavailable stays so; this pass never restores
								// availability.
								if (!available || !player.isCached(id)) {
									player.cacheService.setAvailable(id, false);
									modified = true;
								}
							}
							final CacheState state = file.getStatus();
							// Caching is started only for queued, cacheable items that are not
							// local, and only with writable storage; it leaves modified unchanged.
							if (canWrite && state == CacheState.QUEUED) {
								if (item.isCacheable() && !item.getLocation().isLocal()) {
									player.cacheService.startCaching(
											item.getId(), false,
											false);
								}
							} else if (state == CacheState.PLAYING
									|| state == CacheState.STREAMING) {
								// Example: a streaming entry for an item other than the service's
								// current one is reset to STOPPED.
								if (!active || !currentAudioItem) {
									player.cacheService.setStatus(id,
											CacheState.STOPPED);
									modified = true;
								}
							}
						}
						// For the current item: playing maps to STREAMING or PLAYING by the
						// service's streaming flag, paused to PAUSED, any other state changes
						// nothing.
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
				// No service: only availability is checked, states stay as stored.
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
		// The list is notified only when the task was not cancelled and at least one entry
		// changed.
		if (!isCancelled() && result) {
			// A change has occurred
			final BaseAdapter adapter = (BaseAdapter) player.getListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
