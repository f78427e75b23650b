/*
 * Reconciles each playlist item's cache record with the files on storage and with the playback
 * service's live state on a background thread. It then refreshes the list on the main thread if
 * anything changed. doInBackground walks audio.playlist, reads and writes records in
 * audio.cacheService, and returns a Boolean that is true when at least one record changed.
 * onPostExecute calls notifyDataSetChanged only in that case and only if the task was not
 * cancelled. Cancelling stops the loop before the next item.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask6 extends AsyncTask<Object, Void, Object> {
	/**
	 * The constructor does not set this, so the caller must assign it before execute(); both
	 * doInBackground and onPostExecute dereference it without a check.
	 */
	Audio92866 audio;
	
	CacheRefreshTask6() {
		super();
	}
	
	@Override
	protected final void onCancelled() {
	
	}
	
	@Override
	protected final Object doInBackground(final Object[] arguments) {
		boolean result;
		if ((audio.playlist != null) && (audio.cacheService != null)) {
			result = false;
			
			final boolean externalAvailable = FileUtils.isExternalStorageAvailable();
			final boolean externalWritable = FileUtils.isExternalStorageWritable();
			
			if (audio.audioService != null) {
				final boolean serviceTrackCurrent =
					audio.playlist.matches(audio.audioService.getPlaylist());
				// Items are compared with the service's current item only when the service holds
				// this same playlist; otherwise AudioItem.empty() is compared, and the later
				// current-track check still requires serviceTrackCurrent.
				final AudioItem serviceItem = serviceTrackCurrent ?
						audio.audioService.getCurrentItem() : AudioItem.empty();
				
				final int margin = audio.playlist.size();
				for (int index = 0; index < margin; index++) {
					if (isCancelled()) break;
					
					final AudioItem item = audio.playlist.getItem(index);
					if (item != null) {
						final String key = item.getUrl();
						final boolean currentTrack = item.matches(serviceItem);
						
						if (audio.cacheService.contains(key)) {
							final CacheItem cacheItem = audio.cacheService.getItem(key);
							// An available record is marked unavailable unless storage is present
							// and the file is cached, e.g. storage present but isFileCached false
							// gives !(true && false) = true, so it is cleared.
							if (cacheItem.isAvailable() && (!(externalAvailable &&
								audio.isFileCached(key)))) {
								audio.cacheService.setAvailable(key, false);
								result = true;
							}

							final CacheState status = cacheItem.getStatus();
							// A queued entry starts a download only when storage is writable, the
							// item is cacheable and its local file is absent; PLAYING or STREAMING
							// entries that are no longer the service's current track drop to
							// STOPPED.
							if (externalWritable && status == CacheState.QUEUED) {
								if ((item.isCacheable()) &&
									(!item.getLocalFile().exists())) {
									audio.cacheService.download(item.getUrl(), false, false);
								}
							} else if (((status == CacheState.PLAYING) ||
									(status == CacheState.STREAMING)) &&
									((!serviceTrackCurrent) || (!currentTrack))) {
								audio.cacheService.setStatus(key, CacheState.STOPPED);
								result = true;
							}
						}
						
						// The current track's status is then overwritten from the service:
						// STREAMING or PLAYING while playing, PAUSED while paused, and otherwise
						// left as set above.
						if (serviceTrackCurrent && currentTrack) {
							if (audio.audioService.isPlaying()) {
								if (audio.audioService.isStreaming()) {
									audio.cacheService.setStatus(key, CacheState.STREAMING);
									result = true;
								} else {
									audio.cacheService.setStatus(
										key, CacheState.PLAYING);
									result = true;
								}
							} else if (audio.audioService.isPaused()) {
								audio.cacheService.setStatus(key, CacheState.PAUSED);
								result = true;
							}
						}
					}
				}
			} else {
				// With no playback service bound, only the availability check runs and statuses
				// are left unchanged.
				final int margin = audio.playlist.size();
				for (int index = 0; index < margin; index++) {
					if (isCancelled()) break;
					
					final AudioItem item = audio.playlist.getItem(index);
					if (item != null) {
						final String key = item.getUrl();
						if (audio.cacheService.contains(key)) {
							final CacheItem cacheItem = audio.cacheService.getItem(key);
							if (cacheItem.isAvailable() && (!(externalAvailable &&
									audio.isFileCached(key)))) {
								audio.cacheService.setAvailable(key, false);
								result = true;
							}
						}
					}
				}
			}
		} else {
			if (audio.playlist != null) {
				final AudioCacheService cacheService = audio.cacheService;
			}
			result = false;
		}
		
		return new Boolean(result);
	}
	
	@Override
	protected final void onPostExecute(final Object out) {
		// The cast holds because doInBackground returns a Boolean on every path.
		final Boolean result = (Boolean) out;
		if (!isCancelled() && result.booleanValue()) {
			final BaseAdapter adapter = (BaseAdapter) audio.getListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
