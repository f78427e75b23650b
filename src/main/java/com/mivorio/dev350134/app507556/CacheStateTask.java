/*
 * Runs off the UI thread to bring each playlist entry's cache record in line with what is really
 * there. Available entries whose file can no longer be confirmed are marked unavailable. With an
 * audio service present, playing or streaming states are also kept only on the current track,
 * which receives the service's live state. The task returns whether any record changed, and on the
 * UI thread it refreshes the list adapter if so.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

@SuppressWarnings("rawtypes")
final class CacheStateTask extends AsyncTask {

	/**
	 * Must be assigned before execute, because doInBackground dereferences it without a null
	 * check.
	 */
	Audio137057 player;
	
	@Override
	protected Object doInBackground(Object[] arg0) {
		boolean changed = false;
		if(player.playlist != null && player.cacheService != null) {
			boolean externalAvailable = FileUtils.isExternalStorageAvailable();
			boolean writeable = FileUtils.isExternalStorageWritable();
			int count = player.playlist.getCount();
			if(player.audioService != null) {
				// When the service is playing another playlist, currentlyPlaying is false, so
				// every PLAYING or STREAMING entry below is set to STOPPED whatever isCurrent
				// says.
				boolean currentlyPlaying = player.playlist.isSameAs(player.audioService.getPlaylist());
				AudioItem current = null;
				if(currentlyPlaying) {
					current = player.audioService.getCurrentItem();
				} else {
					current = AudioItem.empty();
				}
				for(int i = 0; i < count; i++) {
					// Cancellation is checked before each track, so a cancelled task stops partway
					// and keeps the changes already made.
					if(isCancelled()) {
						break;
					}
					AudioItem track = player.playlist.getItem(i);
					if(track != null) {
						String url = track.getPath();
						boolean isCurrent = track.isSameAs(current);
						if(player.cacheService.contains(url)) {
							CacheItem item = player.cacheService.getItem(url);
							if(item.isAvailable()) {
								boolean verified = false;
								// An entry stays available only if external storage is present and
								// the player confirms the file; with storage absent, every
								// available entry is downgraded.
								if(externalAvailable && player.isCached(url)) {
									verified = true;
								}				
								// Mark the entry unavailable when the check does not pass
								if(!verified) {
									player.cacheService.setAvailable(url, false);
									changed = true;
								} 
							}
							CacheState state = item.getState();
							// A queued asset whose source is incomplete is taken off the queue
							// while storage is writable. This does not set changed, so it alone
							// never refreshes the list.
							if(writeable && state == CacheState.QUEUED) {
								if(track.isAsset() && !track.getSource().isComplete()) {
									player.cacheService.setQueued(track.getPath(), false, false);
								}
							} else if(state == CacheState.PLAYING || state == CacheState.STREAMING) {
								// Only the current track keeps a playing or streaming state
								if(!currentlyPlaying || !isCurrent) {
									player.cacheService.setStatus(url, CacheState.STOPPED);
									changed = true;
								}
							}
						}
						// The current track gets STREAMING or PLAYING while the service plays and
						// PAUSED while it is paused. Otherwise nothing is written. This runs even
						// without a cache record, and it sets changed on every pass while playing
						// or paused.
						if(currentlyPlaying && isCurrent) {
							// Mirror the playback state of the current track
							if(player.audioService.isPlaying()) {
								if(player.audioService.isStreaming()) {
									player.cacheService.setStatus(url, CacheState.STREAMING);
									changed = true;
								} else {
									player.cacheService.setStatus(url, CacheState.PLAYING);
									changed = true;
								}
							} else if(player.audioService.isPaused()){
								player.cacheService.setStatus(url, CacheState.PAUSED);
								changed = true;
							}
						}
					}
				}
			} else {
				// No audio service: only check the cached entries
				for(int i = 0; i < count; i++) {
					if(isCancelled()) {
						break;
					}
					AudioItem track = player.playlist.getItem(i);
					if(track != null) {
						String url = track.getPath();
						if(player.cacheService.contains(url)) {
							CacheItem item = player.cacheService.getItem(url);
							if(item.isAvailable()) {
								boolean verified = false;
								if(externalAvailable && player.isCached(url)) {
									verified = true;
								}				
								if(!verified) {
									player.cacheService.setAvailable(url, false);
									changed = true;
								}
							}
						}
					}
				}
			}
		}
		return new Boolean(changed);
	}

	@Override
	protected void onCancelled() {
	}

	@Override
	protected void onPostExecute(Object result) {
		Boolean changed = (Boolean)result;
		// A cancelled task never refreshes the list, even if it already altered records.
		if(!isCancelled()) {
			if(changed) {
				BaseAdapter adapter = (BaseAdapter)player.getListAdapter();
				if(adapter != null) {
					adapter.notifyDataSetChanged();
				}
			}
		}
	}
	
}
