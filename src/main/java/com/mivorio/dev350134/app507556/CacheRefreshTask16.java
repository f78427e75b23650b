/*
 * Reconciles, off the UI thread, the cache service's entry for each playlist item with storage and
 * the playback service, then redraws the list if any entry moved. Each item loses availability
 * when unreadable, queued items start downloading when allowed, and play-state markers follow the
 * service's current item. onPostExecute receives the boolean result.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTask16 extends AsyncTask {
	
	/**
	 * Set by the caller before execute(); doInBackground reads it without a null check.
	 */
	Audio132688 activity;
	
	@Override
	protected final Object doInBackground(Object[] params) {
		boolean changed = false;
		// A missing playlist or cache service returns false, so nothing is redrawn.
		if (activity.mPlaylist != null && activity.mAudioCacheService != null) {
			boolean isExternalReadable = FileUtils.isExternalStorageAvailable();
			boolean isExternalWritable = FileUtils.isExternalStorageWritable();
			
			if (activity.mAudioService != null) {
				boolean serviceInPlaylist = activity.mPlaylist.isSameAs(activity.mAudioService.getPlaylist());
				// When the service plays another list, serviceInPlaylist is false and every branch
				// below that uses itemIsServiceItem also requires serviceInPlaylist.
				AudioItem serviceItem = (serviceInPlaylist)?activity.mAudioService.getCurrentItem():AudioItem.empty();
				int count = activity.mPlaylist.size();
				// isCancelled() is checked before each item, so a cancel stops the walk early with
				// the changes made so far.
				for (int i=0; i<count && !isCancelled(); i++) {
					AudioItem item = activity.mPlaylist.get(i);
					if (item != null) {
						String id = item.getUrl();
						boolean itemIsServiceItem = item.isSameAs(serviceItem);
						if (activity.mAudioCacheService.contains(id)) {
							CacheItem cacheItem = activity.mAudioCacheService.getItem(id);
							// The entry is reset when storage is unreadable or the isCached
							// check fails for this id.
							if (cacheItem.isAvailable() && (!isExternalReadable || !activity.isCached(id))) {
								activity.mAudioCacheService.setAvailable(id, false);
								changed = true;
							}
							
							CacheState cacheState = cacheItem.getState();
							if (isExternalWritable && cacheState == CacheState.QUEUED) {
								if (item.isCacheable()) {
									if (!item.getSource().isLiveStream()) {
										activity.mAudioCacheService.download(item.getUrl(), false, false);
									}
								}
							}
							else if (cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING) {
								// A PLAYING or STREAMING entry that is not the service's current
								// item of this same list is set to STOPPED.
								if (!serviceInPlaylist || !itemIsServiceItem) {
									activity.mAudioCacheService.setStatus(id, CacheState.STOPPED);
									changed = true;
								}
							}
						}

						// Runs whether or not the cache held the id: if B() holds, F() picks
						// STREAMING over PLAYING; else C() gives PAUSED; with neither the entry
						// keeps its state.
						if (serviceInPlaylist && itemIsServiceItem) {
							if (activity.mAudioService.B()) {
								if (activity.mAudioService.F()) {
									activity.mAudioCacheService.setStatus(id, CacheState.STREAMING);
									changed = true;
								}
								else {
									activity.mAudioCacheService.setStatus(id, CacheState.PLAYING);
									changed = true;
								}
							}
							else if (activity.mAudioService.C()) {
								activity.mAudioCacheService.setStatus(id, CacheState.PAUSED);
								changed = true;
							}
						}
					}
				}
			}
			else {
				// Without a playback service only availability is checked; play states are left as
				// they are.
				int count = activity.mPlaylist.size();
				for (int i=0; i<count && !isCancelled(); i++) {
					AudioItem item = activity.mPlaylist.get(i);
					if (item != null) {
						String id = item.getUrl();

						if (activity.mAudioCacheService.contains(id)) {
							CacheItem cacheItem = activity.mAudioCacheService.getItem(id);
							if (cacheItem.isAvailable() && (!isExternalReadable || !activity.isCached(id))) {
								activity.mAudioCacheService.setAvailable(id, false);
								changed = true;
							}
						}
					}
				}
			}
		}
		
		return new Boolean(changed);
	}
	
	@Override
	protected final void onCancelled() {
	}
	
	@Override
	protected final void onPostExecute(Object result) {
		Boolean changed = (Boolean)result;
		// A cancelled task skips the redraw even when entries changed.
		if (!isCancelled()) {
			if (changed) {
				BaseAdapter listAdapter = (BaseAdapter)activity.getListAdapter();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
