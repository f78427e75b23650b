/*
 * Runs off the UI thread to walk the activity's playlist and adjust each cached entry's
 * availability, download and playback status, returning whether anything changed. With an audio
 * service bound it also checks which item is current; without one it only clears availability.
 * onPostExecute, on the UI thread, refreshes the list adapter only when something changed and the
 * task was not cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Brings the cache entries' states in line with the playlist and the playback service.
final class CacheRefreshTask extends AsyncTask<Object, Object, Object> {

	Audio132631 audio;

	@Override
	protected final Object doInBackground(Object[] params) {
		// Set by each flag or status change; starting a download leaves it alone.
		boolean ac = false;
		if(audio.playlist != null && audio.cacheService != null) {
			boolean flg = FileUtils.isExternalStorageAvailable();
			boolean flgW = FileUtils.isExternalStorageWritable();
			if(audio.audioService != null) {
				boolean ap = audio.playlist.matches(audio.audioService.getPlaylist());
				AudioItem current = ap ? audio.audioService.getCurrentItem() : AudioItem.empty();
				for(int i = 0, n = audio.playlist.size(); i < n && !isCancelled(); i++) {
					AudioItem item = audio.playlist.get(i);
					if(item == null) {
						continue;
					}
					String key = item.getKey();
					boolean c = item.isSameAs(current);
					if(audio.cacheService.contains(key)) {
						CacheItem ci = audio.cacheService.getItem(key);
						// Cleared when storage is unavailable or the file is gone; with flg false,
						// isTrackCached is never called.
						if(ci.isAvailable() && !(flg && audio.isTrackCached(key))) {
							audio.cacheService.setAvailable(key, false);
							ac = true;
						}
						CacheState st = ci.getState();
						// A QUEUED entry is never set to STOPPED here: the stop check runs only
						// when storage is unwritable or the state is not QUEUED.
						if(flgW && st == CacheState.QUEUED) {
							if(item.isDownloadable() && !item.getSource().isRemote()) {
								audio.cacheService.download(item.getKey(), false, false);
							}
						} else {
							if(st == CacheState.PLAYING || st == CacheState.STREAMING) {
								if(!ap || !c) {
									audio.cacheService.setStatus(key, CacheState.STOPPED);
									ac = true;
								}
							}
						}
					}
					// When the service is neither playing nor paused, the current item's status is
					// left as it was.
					if(ap && c) {
						if(audio.audioService.isPlaying()) {
							if(audio.audioService.isStreaming()) {
								audio.cacheService.setStatus(key, CacheState.STREAMING);
								ac = true;
							} else {
								audio.cacheService.setStatus(key, CacheState.PLAYING);
								ac = true;
							}
						} else if(audio.audioService.isPaused()) {
							audio.cacheService.setStatus(key, CacheState.PAUSED);
							ac = true;
						}
					}
				}
			} else {
				for(int i = 0, n = audio.playlist.size(); i < n && !isCancelled(); i++) {
					AudioItem item = audio.playlist.get(i);
					if(item == null) {
						continue;
					}
					String key = item.getKey();
					if(audio.cacheService.contains(key)) {
						if(audio.cacheService.getItem(key).isAvailable() && !(flg && audio.isTrackCached(key))) {
							audio.cacheService.setAvailable(key, false);
							ac = true;
						}
					}
				}
			}
		}
		return new Boolean(ac);
	}

	@Override
	protected final void onCancelled() {
	}

	@Override
	protected final void onPostExecute(Object result) {
		boolean ac = ((Boolean)result).booleanValue();
		if(!isCancelled() && ac) {
			BaseAdapter ba = (BaseAdapter)audio.getListAdapter();
			if(ba != null) {
				ba.notifyDataSetChanged();
			}
		}
	}
}
