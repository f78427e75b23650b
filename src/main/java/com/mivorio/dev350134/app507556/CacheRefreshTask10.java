/*
 * Runs off the UI thread to reconcile the cache service's per-track entries with external storage
 * and with the playback service, then asks the list adapter to redraw if anything changed.
 * doInBackground walks the activity's playlist by index and checks isCancelled on each step, so a
 * cancel ends the walk early with what it found so far. It returns a Boolean change flag that
 * onPostExecute reads on the UI thread. With no playback service bound, only the file-presence
 * check runs. With no playlist or no cache service, false is returned.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Syncs the cache entries with the files on storage and with the current playback state.
final class CacheRefreshTask10 extends AsyncTask {

	@Override
	protected final Object doInBackground(Object[] params) {
		Boolean unchanged = new Boolean(false);
		Boolean result;
		if(this.player.playlist != null && this.player.cacheService != null) {
			boolean storageAvailable = FileUtils.isExternalStorageAvailable();
			boolean storageWritable = FileUtils.isExternalStorageWritable();
			if(this.player.audioService != null) {
				boolean samePlaylist = this.player.playlist.isSameAs(this.player.audioService.getPlaylist());
				// When the service is playing some other playlist, comparing against the empty
				// item keeps every entry here from counting as current.
				AudioItem currentItem = samePlaylist?this.player.audioService.getCurrentItem():AudioItem.empty();
				int count = this.player.playlist.size();
				boolean changed = false;
				int index = 0;

				while(index < count && !this.isCancelled()) {
					AudioItem item = this.player.playlist.get(index);
					if(item != null) {
						String id = item.getId();
						boolean isCurrent = item.isSameAs(currentItem);
						if(this.player.cacheService.contains(id)) {
							CacheItem cacheItem = this.player.cacheService.getItem(id);
							boolean fileFound;
							if(cacheItem.isCached()) {
								// An entry marked cached is flagged unavailable when storage is
								// not mounted or the track file is missing. For example, with
								// storage unavailable, every cached entry in the list is flagged.
								if(storageAvailable && this.player.isTrackCached(id)) {
									fileFound = true;
								} else {
									fileFound = false;
								}

								if(!fileFound) {
									this.player.cacheService.setAvailable(id, false);
									changed = true;
								}
							}

							CacheState state = cacheItem.getState();
							// Queued entries start downloading only when storage is writable and
							// the item is cacheable and not local. A queued entry on read-only
							// storage falls through to the next test, cannot match it, and is left
							// as is.
							if(storageWritable && state == CacheState.QUEUED) {
								if(item.isCacheable() && !item.getSource().isLocal()) {
									this.player.cacheService.download(item.getId(), false, false);
								}
							} else if((state == CacheState.PLAYING || state == CacheState.STREAMING) && (!samePlaylist || !isCurrent)) {
								this.player.cacheService.setStatus(id, CacheState.STOPPED);
								changed = true;
							}
						}

						// The current track's status is written on every pass while it is playing
						// or paused, so changed is true then and the list redraws on each run.
						if(samePlaylist && isCurrent) {
							if(this.player.audioService.isPlaying()) {
								if(this.player.audioService.isStreaming()) {
									this.player.cacheService.setStatus(id, CacheState.STREAMING);
									changed = true;
								} else {
									this.player.cacheService.setStatus(id, CacheState.PLAYING);
									changed = true;
								}
							} else if(this.player.audioService.isPaused()) {
								this.player.cacheService.setStatus(id, CacheState.PAUSED);
								changed = true;
							}
						}
					}

					++index;
				}

				result = new Boolean(changed);
			} else {
				int count = this.player.playlist.size();
				boolean changed = false;
				int index = 0;

				while(true) {
					result = new Boolean(changed);
					if(index >= count || this.isCancelled()) {
						break;
					}

					AudioItem item = this.player.playlist.get(index);
					if(item != null) {
						String id = item.getId();
						if(this.player.cacheService.contains(id)) {
							CacheItem cacheItem = this.player.cacheService.getItem(id);
							if(cacheItem.isCached()) {
								boolean fileFound;
								if(storageAvailable && this.player.isTrackCached(id)) {
									fileFound = true;
								} else {
									fileFound = false;
								}

								if(!fileFound) {
									this.player.cacheService.setAvailable(id, false);
									changed = true;
								}
							}
						}
					}

					++index;
				}
			}
		} else {
			result = unchanged;
			if(this.player.playlist != null) {
				AudioCacheService cacheService = this.player.cacheService;
				result = unchanged;
			}
		}

		return result;
	}

	@Override
	protected final void onPostExecute(Object resultObject) {
		Boolean result = (Boolean)resultObject;
		if(!this.isCancelled() && result) {
			BaseAdapter adapter = (BaseAdapter)this.player.getListAdapter();
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}

	}

	@Override
	protected final void onCancelled() {
	}

	Audio132631 player;
}
