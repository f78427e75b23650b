/*
 * Walks the activity's playlist on a background thread, checking each cache-service entry against
 * storage and the playback service, and asks the list to redraw when any entry changed. Unreadable
 * entries lose availability, queued entries may start downloading, and play-state markers follow
 * the service's current item.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheRefreshTaskB3 extends AsyncTask {
	/**
	 * Assigned by the caller before execute(); no constructor sets it, and doInBackground
	 * dereferences it directly.
	 */
	Audio132688 activity;
	

	@Override
	protected final Object doInBackground(Object[] params) {
		boolean changed = false;
		// Either missing reference short-circuits to a false result.
		if (activity.mPlaylist != null && activity.mAudioCacheService != null) {
			boolean isExternalReadable = FileUtils.isExternalStorageAvailable();
			boolean isExternalWritable = FileUtils.isExternalStorageWritable();

			if (activity.mAudioService != null) {
				// When false, any PLAYING or STREAMING entry is stopped and none is promoted,
				// since both later branches need this flag.
				boolean serviceInPlaylist = activity.mPlaylist.isSameAs(activity.mAudioService.getPlaylist());
				AudioItem serviceItem = serviceInPlaylist ? activity.mAudioService.getCurrentItem() : AudioItem.empty();
				int count = activity.mPlaylist.size();
				
				// The loop exits at the next item after cancel(), keeping whatever changes were
				// already made.
				for (int i=0; i<count && !isCancelled(); i++) {
					AudioItem item = activity.mPlaylist.get(i);
					if (item != null) {
						String id = item.getUrl();
						boolean itemIsServiceItem = item.isSameAs(serviceItem);
						if (activity.mAudioCacheService.contains(id)) {
							CacheItem cacheItem = activity.mAudioCacheService.getItem(id);
							// Reset when storage is unreadable or the isCached check fails.
							if (cacheItem.isAvailable() && (!isExternalReadable || !activity.isCached(id))) {
								activity.mAudioCacheService.setAvailable(id, false);
								changed = true;
							}
							
							CacheState cacheState = cacheItem.getState();
							// Because of the else-if, a QUEUED entry on unwritable storage reaches
							// the PLAYING/STREAMING test, fails it, and simply stays queued.
							if (isExternalWritable && cacheState == CacheState.QUEUED) {
								if (item.isCacheable()) {
									if (!item.getSource().isLiveStream()) {
										activity.mAudioCacheService.download(item.getUrl(), false, false);
									}
								}
							}
							else if (cacheState == CacheState.PLAYING || cacheState == CacheState.STREAMING) {
								if (!serviceInPlaylist || !itemIsServiceItem) {
									activity.mAudioCacheService.setStatus(id, CacheState.STOPPED);
									changed = true;
								}
							}
						}

						// This block does not depend on contains(id), so the current item gets a
						// status call whether or not the cache held it.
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
				// Without a playback service, only availability is refreshed.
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
		Boolean changed = (Boolean) result;
		// The redraw happens on the UI thread, only for an uncancelled run that changed something.
		if (!isCancelled()) {
			if (changed) {
				BaseAdapter listAdapter = (BaseAdapter) activity.getListAdapter();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	}
}
