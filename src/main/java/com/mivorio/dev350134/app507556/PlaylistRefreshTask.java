/*
 * Scans the owner's playlist in the background and checks each cache record against external
 * storage and the player service. It fixes availability flags and play states that disagree with
 * them. The Boolean it returns tells onPostExecute whether the list adapter must redraw. The owner
 * field must be set before the task is executed.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * This task reads the playlist items and verifies their cached state. If the
 * cached state is incorrect, it is modified and the list adapter is
 * refreshed.
 */
final class PlaylistRefreshTask extends AsyncTask {
	Audio76131 owner;

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final Object doInBackground(Object[] params) {
		boolean changed = false;
		// If either the playlist or the cache service is missing, the task does nothing and
		// reports no change.
		if (owner.playlist != null && owner.cacheService != null) {
			boolean extAvail = FileUtils.isExternalStorageAvailable();
			boolean extWritable = FileUtils.isExternalStorageWritable();

			if (owner.audioService != null) {
				// player service is bound
				boolean samePlaylist;
				AudioItem selectedItem;

				// When the service plays a different playlist, the empty item is used as the
				// selection. samePlaylist being false then resets any PLAYING or STREAMING record
				// to STOPPED.
				samePlaylist = owner.playlist.isSamePlaylist(owner.audioService.getPlaylist());
				selectedItem
						= samePlaylist ? owner.audioService.getCurrentItem() : AudioItem
						.empty();

				int cnt = owner.playlist.size();
				for (int i = 0; i < cnt; i++) {
					// Cancellation is polled per item; breaking out still returns whatever
					// corrections were already made.
					if (isCancelled()) {
						break;
					}

					AudioItem item = owner.playlist.getItem(i);
					if (item != null) {
						String id = item.getId();
						boolean selected = item.isSameAs(selectedItem);

						if (owner.cacheService.contains(id)) {
							CacheItem cursor
									= owner.cacheService.getItem(id);

							// verify Available state
							if (cursor.isAvailable() && !(extAvail && owner
									.isCachedFile(id))) {
								// An available record is cleared if storage is unavailable or
								// isCachedFile no longer confirms the id.
								owner.cacheService
										.setAvailable(id, false);
								changed = true;
							}

							// verify CacheState
							CacheState status = cursor.getState();
							// Only a writable store and a cacheable, non-local item re-enqueue a
							// queued record. Re-enqueueing leaves changed untouched.
							if (extWritable && status == CacheState.QUEUED) {
								if (item.isCacheable() && !item.getSource().isLocal()) {
									owner.cacheService.enqueue(item.getId(), false, false);
								}
							} else if (status == CacheState.PLAYING || status == CacheState.STREAMING) {
								if (!samePlaylist || !selected) {
									// fix invalid state
									owner.cacheService.setStatus(id, CacheState.STOPPED);
									changed = true;
								}
							}
						}

						// verify CacheState for selected item
						if (samePlaylist && selected) {
							// The selected item's record is overwritten from the player's live
							// state even when no record existed for it. Playing or paused always
							// sets changed.
							if (owner.audioService.isPlaying()) {
								if (owner.audioService.isStreaming()) {
									owner.cacheService.setStatus(id, CacheState.STREAMING);
									changed = true;
								} else {
									owner.cacheService.setStatus(id, CacheState.PLAYING);
									changed = true;
								}
							} else if (owner.audioService.isPaused()) {
								owner.cacheService.setStatus(id, CacheState.PAUSED);
								changed = true;
							}
						}
					}
				}
			} else {
				// no player service
				int cnt = owner.playlist.size();
				// With no player bound, only the availability check applies, because there is no
				// selected item.
				for (int i = 0; i < cnt; i++) {
					if (isCancelled()) {
						break;
					}

					AudioItem item = owner.playlist.getItem(i);
					if (item != null) {
						String id = item.getId();
						if (owner.cacheService.contains(id)) {
							CacheItem cursor
									= owner.cacheService.getItem(id);

							// verify Available state
							if (cursor.isAvailable() && !(extAvail && owner
									.isCachedFile(id))) {
								owner.cacheService
										.setAvailable(id, false);
								changed = true;
							}
						}
					}
				}
			}
		}

		// Wrapped as a Boolean because the raw AsyncTask passes results as Object.
		return new Boolean(changed);
	}

	@Override
	protected final void onPostExecute(Object result) {
		// refresh list if data changed
		Boolean changed = (Boolean) result;
		// A cancelled task skips the redraw even when changed is true.
		if (!isCancelled() && changed) {
			BaseAdapter adapter
					= (BaseAdapter) owner.getListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
