package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * An async task used for synchronizing the playlist and cache.
 */
final class PlaylistCacheSyncTask extends AsyncTask {
	/** The containing activity. */
	Audio132631 activity;

	/**
	 * Synchronizes the cache states with the playlist. File availability is
	 * only checked when the cache item indicates it is available.
	 * <p>When we find files that aren't available, we mark the item as
	 * unavailable in the cache.</p>
	 */
	@Override
	protected final Object doInBackground(final Object... params) {
		// Set true whenever a cache entry's availability or state is changed, so the list view is
		// refreshed only when something actually changed.
		boolean dataChanged = false;
		
		boolean externalStorageAvailable = false;
		boolean externalStorageWritable = false;
		
		// Both stay false when the playlist or cache service is missing; the task then changes
		// nothing and returns false.
		if (activity.playlist != null && activity.cacheService != null) {
			externalStorageAvailable = FileUtils.isExternalStorageAvailable();
			externalStorageWritable = FileUtils.isExternalStorageWritable();
			
			if (activity.audioService != null) {
				// There is a media player instance.
				boolean isActive = activity.playlist.isSamePlaylist(activity.audioService.getPlaylist());
				// When the service plays another playlist, an empty item is used so that no track
				// of this playlist counts as active.
				AudioItem activeTrack = (isActive)
						? activity.audioService.getCurrentItem()
						: AudioItem.createEmpty();
				int numTracks = activity.playlist.size();
				
				// The cancel check runs before each track, so a cancelled task stops partway and
				// still returns what it has changed so far.
				for (int i = 0; i < numTracks && !isCancelled(); i++) {
					AudioItem item = activity.playlist.get(i);
					
					if (item != null) {
						String filePath = item.getPath();
						boolean isActiveTrack = item.matches(activeTrack);
						
						if (activity.cacheService.contains(filePath)) {
							CacheItem cacheItem = activity.cacheService.getItem(filePath);
							
							if (cacheItem.isAvailable()) {
								// The service thinks it's available.
								
								// For external storage, check that it really is available.
								boolean fileFound = externalStorageAvailable && activity.isTrackCached(filePath);
								
								if (!fileFound) {
									activity.cacheService.setAvailable(filePath, false);
									dataChanged = true;
								}
							}
							
							// The state read here comes from the cache item fetched before any
							// change made above in this pass.
							CacheState cacheState = cacheItem.getState();
							
							// Queued items are re-requested only when storage is writable and the
							// item is cacheable and not already cached; this path does not set
							// dataChanged.
							if (CacheState.QUEUED.equals(cacheState) && externalStorageWritable) {
								if (item.isCacheable() && !item.getLocation().isCached()) {
									activity.cacheService.requestCaching(item.getPath(), false, false);
								}
							} else if (CacheState.PLAYING.equals(cacheState) || CacheState.STREAMING.equals(cacheState)) {
								// A playing or streaming state is cleared for every track except
								// the active track of the active playlist.
								if (!isActive || !isActiveTrack) {
									// The CacheService thinks it is playing or streaming
									// a file that is NOT the active track.
									// In that case, we mark it appropriately.
									activity.cacheService.setStatus(filePath, CacheState.STOPPED);
									dataChanged = true;
								}
							}
						}
						
						// This runs even for paths the cache service doesn't contain, and it
						// overrides any STOPPED state set just above.
						if (isActive && isActiveTrack) {
							// We have an audio player instance, get the playing track conditions.
							if (activity.audioService.isPlaying()) {
								if (activity.audioService.isStreaming()) {
									// The CacheService must know this.
									activity.cacheService.setStatus(filePath, CacheState.STREAMING);
									dataChanged = true;
								} else {
									// The CacheService must know this.
									activity.cacheService.setStatus(filePath, CacheState.PLAYING);
									dataChanged = true;
								}
							} else if (activity.audioService.isPaused()) {
								// The CacheService must know this.
								activity.cacheService.setStatus(filePath, CacheState.PAUSED);
								dataChanged = true;
							}
						}
					}
				}
			} else {
				// No audio service instance, so no active track.
				int numTracks = activity.playlist.size();
				
				// Without an audio service only availability is checked; cache states are left
				// untouched.
				for (int i = 0; i < numTracks && !isCancelled(); i++) {
					AudioItem item = activity.playlist.get(i);
					
					if (item != null) {
						String filePath = item.getPath();
						
						if (activity.cacheService.contains(filePath)) {
							CacheItem cacheItem = activity.cacheService.getItem(filePath);
							
							if (cacheItem.isAvailable()) {
								// The service thinks it's available.
								
								// For external storage, check that it really is available.
								boolean fileFound = externalStorageAvailable && activity.isTrackCached(filePath);
								
								if (!fileFound) {
									activity.cacheService.setAvailable(filePath, false);
									dataChanged = true;
								}
							}
						}
					}
				}
			}
		}
		
		// onPostExecute casts this result to Boolean, so it must never be null.
		return new Boolean(dataChanged);
	}

	/**
	 * Called if the task is cancelled instead of run.
	 */
	@Override
	protected final void onCancelled() {
		// Nothing to do.
	}

	/**
	 * The task's result is a flag indicating whether any changes have
	 * been made to any cache states.
	 */
	@Override
	protected final void onPostExecute(final Object result) {
		Boolean dataChanged = (Boolean) result;
		
		// The list is refreshed only when the task was not cancelled and something changed.
		if (!isCancelled() && dataChanged.booleanValue()) {
			// Update the list view.
			BaseAdapter listAdapter = (BaseAdapter) activity.getListAdapter();
			if (listAdapter != null) {
				listAdapter.notifyDataSetChanged();
			}
		}
	}
}
