/*
 * Reconciles cache entries for each playlist item with storage availability and playback state on
 * a background thread. doInBackground returns whether any entry changed, and onPostExecute then
 * refreshes the list adapter.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheUpdateTask extends AsyncTask {
	Audio98723 audio;

	@Override
	protected final Object doInBackground(Object... args) {
		boolean changed = false;

		// Without a playlist or cache service nothing is checked and the result is false.
		if (this.audio.playlist != null && this.audio.cacheService != null) {
			// Storage availability is read once for the whole pass, not once per item.
			boolean externalMediaAvailable = FileUtils.isExternalStorageAvailable();
			boolean externalMediaWriteable = FileUtils.isExternalStorageWritable();
			int c;
			int i;

			// With a bound audio service the pass also syncs playback status; without one, only
			// availability is updated.
			if (this.audio.audioService != null) {
				boolean playingPlaylist = this.audio.playlist.isSameAs(this.audio.audioService.getPlaylist());
				// loadedItem only matters when the service plays this playlist, and every status
				// update below also requires playingPlaylist.
				AudioItem loadedItem = (playingPlaylist) ? this.audio.audioService.getCurrentItem() : AudioItem.empty();
				c = this.audio.playlist.getCount();
				AudioItem item;
				String itemHash;
				boolean loadedItemReferencesItem;
				CacheItem cacheItem;
				CacheState state;

				for (i = 0; i < c; i++) {
					// Checking cancellation per item lets a cancel stop the pass early; changes
					// already made stay in place.
					if (this.isCancelled()) {
						break;
					}

					item = this.audio.playlist.getItem(i);

					if (item != null) {
						itemHash = item.getUri();
						loadedItemReferencesItem = item.references(loadedItem);

						if (this.audio.cacheService.contains(itemHash)) {
							cacheItem = this.audio.cacheService.getItem(itemHash);

							// Handle SDCARD removed.
							if (cacheItem.isAvailable() && !(externalMediaAvailable && this.audio.isCached(itemHash))) {
								// The entry is kept but marked unavailable when external storage
								// is missing or the file is not cached.
								this.audio.cacheService.setAvailable(itemHash, false);
								changed = true;
							}

							state = cacheItem.getState();

							// A queued entry on writable storage whose file is
							// not on the device starts its download again.
							if (externalMediaWriteable && state == CacheState.QUEUED) {
								// A queued entry is restarted only when the item has a cache file
								// whose source is incomplete.
								if (item.hasCacheFile()) {
									if (!item.getSource().isComplete()) {
										this.audio.cacheService.download(item.getUri(),
												false,
												false);
									}
								}
							} else {
								// An entry left in PLAYING or STREAMING state that is not the
								// service's current item is reset to STOPPED.
								if (state == CacheState.PLAYING ||
										state == CacheState.STREAMING) {
									if (!playingPlaylist ||
											!loadedItemReferencesItem) {
										this.audio.cacheService.setStatus(itemHash, CacheState.STOPPED);
										changed = true;
									}
								}
							}
						}

						// This runs whether or not the item has a cache entry. It cannot undo the
						// STOPPED reset, because that reset applies only to non-current items.
						if (playingPlaylist &&
								loadedItemReferencesItem) {
							if (this.audio.audioService.isPlaying()) {
								if (this.audio.audioService.isStreaming()) {
									this.audio.cacheService.setStatus(itemHash, CacheState.STREAMING);
									changed = true;
								} else {
									this.audio.cacheService.setStatus(itemHash, CacheState.PLAYING);
									changed = true;
								}
							} else if (this.audio.audioService.isPaused()) {
								this.audio.cacheService.setStatus(itemHash, CacheState.PAUSED);
								changed = true;
							}
						}
					}
				}
			} else {
				c = this.audio.playlist.getCount();
				AudioItem item;
				String itemHash;
				CacheItem cacheItem;

				for (i = 0; i < c; i++) {
					if (this.isCancelled()) {
						break;
					}

					item = this.audio.playlist.getItem(i);

					if (item != null) {
						itemHash = item.getUri();

						if (this.audio.cacheService.contains(itemHash)) {
							cacheItem = this.audio.cacheService.getItem(itemHash);

							// Handle SDCARD removed.
							if (cacheItem.isAvailable() && !(externalMediaAvailable && this.audio.isCached(itemHash))) {
								this.audio.cacheService.setAvailable(itemHash, false);
								changed = true;
							}
						}
					}
				}
			}
		}
		return new Boolean(changed);
	}

	/**
	 * onPostExecute does not run for a cancelled task, so a cancelled pass never refreshes the
	 * list.
	 */
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(Object result) {
		Boolean changed = (Boolean) result;

		// The extra isCancelled check skips the refresh if cancellation races completion; an
		// unchanged pass also skips it.
		if (!this.isCancelled() && changed) {
			BaseAdapter adapter = (BaseAdapter) this.audio.getListAdapter();

			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
