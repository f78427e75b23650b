/*
 * Brings each playlist item's cache entry in line with storage and the playback service on a
 * background thread, then refreshes the list if anything changed. doInBackground reads the
 * activity's playlist, cacheService and audioService fields directly. With no playback service it
 * only clears availability flags; otherwise it also starts queued downloads and sets PLAYING,
 * STREAMING, PAUSED or STOPPED states. The Boolean result reaches onPostExecute, which refreshes
 * the adapter only when the result is true. The activity field has no constructor and must be
 * assigned before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask4 extends AsyncTask {
	Audio137057 activity;
	
	@Override
	protected final Object doInBackground(Object[] callParms) {
		boolean changed = false;
		
		// Without a playlist or cache service there is nothing to compare, so the result is false
		// and the list is not refreshed.
		if(activity.playlist == null || activity.cacheService == null) return new Boolean(changed);
		// When checkCache is false, every available entry is marked unavailable below. createCache
		// decides whether queued items may start downloading.
		boolean checkCache = FileUtils.isExternalStorageAvailable();
		boolean createCache = FileUtils.isExternalStorageWritable();
		if(activity.audioService == null) {
			// quick loop to update available state only
			int playlistSize = activity.playlist.size();
			for(int i = 0; i < playlistSize; i++) {
				if(isCancelled()) {
					break;
				}
				AudioItem item = activity.playlist.getItem(i);
				if(item == null) continue;
				String itemId = item.getId();
				if(!activity.cacheService.contains(itemId)) continue;
				CacheItem cacheItem = activity.cacheService.getItem(itemId);
				if(cacheItem.isAvailable()) {
					// An entry stays available only when external storage is readable and the
					// activity still finds the item cached.
					if((!checkCache) || (!activity.isCached(itemId))) {
						activity.cacheService.setAvailable(itemId, false);
						changed = true;
					}
				}
			}
			return new Boolean(changed);
		}
		
		boolean playlistMatches = activity.playlist.matches(activity.audioService.getPlaylist());
		AudioItem currentItem = playlistMatches ? activity.audioService.getCurrentItem() : AudioItem.empty();
		int playlistSize = activity.playlist.size();
		for(int i = 0; i < playlistSize; i++) {
			if(isCancelled()) {
				break;
			}
			AudioItem item = activity.playlist.getItem(i);
			if(item == null) continue;
			String itemId = item.getId();
			boolean current = (item.isSameAs(currentItem));
			if(activity.cacheService.contains(itemId)) {
				CacheItem cacheItem = activity.cacheService.getItem(itemId);
				if(cacheItem.isAvailable()) {
					if((!checkCache) || (!activity.isCached(itemId))) {
						activity.cacheService.setAvailable(itemId, false);
						changed = true;
					}
				}
				CacheState status = cacheItem.getState();
				// A QUEUED entry starts downloading only if storage is writable and the item is
				// cacheable with an incomplete source.
				if(createCache && (status == CacheState.QUEUED)) {
					if(item.isCacheable() && !item.getSource().isComplete()) {
						activity.cacheService.download(item.getId(), false, false);
					}
				} else if(status == CacheState.PLAYING || status == CacheState.STREAMING) {
					// A PLAYING or STREAMING mark left on a row that is no longer current, or that
					// belongs to a different service playlist, is reset to STOPPED.
					if(!playlistMatches || !current) {
						activity.cacheService.setStatus(itemId, CacheState.STOPPED);
						changed = true;
					}
				}
			}
			// Only the current row of the matching playlist takes the service's live state. If the
			// service is neither playing nor paused, the row is left untouched here.
			if(playlistMatches && current) {
				if(activity.audioService.isPlaying()) {
					if(activity.audioService.isStreaming()) {
						activity.cacheService.setStatus(itemId, CacheState.STREAMING);
						changed = true;
					} else {
						activity.cacheService.setStatus(itemId, CacheState.PLAYING);
						changed = true;
					}
				} else if(activity.audioService.isPaused()) {
					activity.cacheService.setStatus(itemId, CacheState.PAUSED);
					changed = true;
				}
			}
		}
		
		return new Boolean(changed);
	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(Object param) {
		Boolean changed = (Boolean) param;
		// A task that is cancelled after its loop has finished still skips the adapter refresh.
		if(isCancelled()) return;
		if(changed) {
			BaseAdapter adapter = (BaseAdapter) activity.getListAdapter();
			if(adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}

}
