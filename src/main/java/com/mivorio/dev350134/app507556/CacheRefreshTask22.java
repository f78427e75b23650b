/*
 * Keeps the cache service's per-item records for the Audio95899 playlist consistent with external
 * storage and with what the audio service is playing. The work happens in doInBackground on a
 * worker thread, which returns whether any record changed. onPostExecute then notifies the list
 * adapter on the UI thread. With an audio service, items other than the current one that show as
 * playing or streaming become stopped, and the current item takes playing, streaming or paused.
 * With no audio service only cached flags are checked. The owner field has to be set before
 * execution.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask22 extends AsyncTask {
	Audio95899 owner;
	
	@Override protected final void onCancelled() {
	}

	
	@Override protected final Object doInBackground(Object... params) {
		boolean updated = false;

		// When either the playlist or the cache service is null, the loop is skipped and false is
		// returned.
		if ((owner.playlist != null) && (owner.cacheService != null)) {
			final boolean isExtAvail = FileUtils.isExternalStorageAvailable();
			final boolean isExtWritable = FileUtils.isExternalStorageWritable();
			
			if (owner.audioService != null) {
				// We need to gather states for the current playing track and compare the
				// remaining ones to ensure stopped
				final boolean isCurrentPlaylist = owner.playlist.isSamePlaylist(owner.audioService.getPlaylist());
				AudioItem compareItem;
				// If the service plays another playlist, comparing against an empty item makes
				// shouldStop true for every entry here.
				if (isCurrentPlaylist) {
					compareItem = owner.audioService.getCurrentItem();
				} else {
					compareItem = AudioItem.empty();
				}
				
				int plSize = owner.playlist.size();
				for (int i = 0; i < plSize; i++) {
					// Checked per item so a cancel takes effect before the whole list has been
					// walked.
					if (isCancelled()) {
						break;
					}
					
					AudioItem item = owner.playlist.getItem(i);
					if (item != null) {
						String itemId = item.getId();
						// Example: with the service on the second item, shouldStop is false for
						// that item only and true for all the others.
						final boolean shouldStop = !item.isSameItem(compareItem);
						if (owner.cacheService.contains(itemId)) {
							CacheItem cachedItem = owner.cacheService.getItem(itemId);
							if (cachedItem.isCached()) {
								// The cached flag is cleared when external storage is gone, or
								// when its cached file is not there.
								if (!isExtAvail || !owner.isCached(itemId)) {
									owner.cacheService.setCached(itemId, false);
									updated = true;
								}
							}
							
							CacheState state = cachedItem.getState();
							// A queued state with writable storage takes this branch even when the
							// item is local or not downloadable; such an item is left queued, and
							// no redraw is asked for.
							if (isExtWritable && (state == CacheState.QUEUED)) {
								if (item.isDownloadable() && !item.getSource().isLocal()) {
									owner.cacheService.setQueued(item.getId(), false, false);
								} 
							} else if (((state == CacheState.PLAYING) || (state == CacheState.STREAMING))
									&& (!isCurrentPlaylist || shouldStop)) {
								// Stop anything shown as playing that's not the current
								owner.cacheService.setState(itemId, CacheState.STOPPED);
								updated = true;
							}
						}
						
						// Sets the current item's state without checking what it was, so updated
						// is true whenever the service is playing or paused.
						if (isCurrentPlaylist && !shouldStop) {
							if (owner.audioService.isPlaying()) {
								if (owner.audioService.isStreaming()) {
									owner.cacheService.setState(itemId, CacheState.STREAMING);
									updated = true;									
								} else {
									owner.cacheService.setState(itemId, CacheState.PLAYING);
									updated = true;
								}
							} else if (owner.audioService.isPaused()) {
								owner.cacheService.setState(itemId, CacheState.PAUSED);
								updated = true;
							}
						}
					}
				}
			} else {
				// There's no current service, so only the cached flags are checked
				int plSize = owner.playlist.size();			
				for (int i = 0; i < plSize; i++) {
					if (isCancelled()) {
						break;
					}
					
					AudioItem item = owner.playlist.getItem(i);
					if (item != null) {
						String itemId = item.getId();
						if (owner.cacheService.contains(itemId)) {
							CacheItem cachedItem = owner.cacheService.getItem(itemId);
							if (cachedItem.isCached()) {
								// Same check as above, run when no audio service is attached.
								if (!isExtAvail || !owner.isCached(itemId)) {
									owner.cacheService.setCached(itemId, false);
									updated = true;
								}
							}
						}
					}
				}				
			}
		}
		
		// Boxed into an Object because the raw AsyncTask carries untyped results.
		return new Boolean(updated);
	}


	@Override protected final void onPostExecute(Object result) {
		final boolean updated = ((Boolean)result).booleanValue(); 
		// Redraws only for an uncancelled task that changed something.
		if (!isCancelled() && updated) {
			BaseAdapter adapter = (BaseAdapter)owner.getListAdapter();
			if (adapter != null) {
				adapter.notifyDataSetChanged();
			}
		}
	}
}
