/*
 * A background pass that reconciles cache entries with the on-screen playlist and reports whether
 * any entry changed. doInBackground checks each playlist item the cache service already holds and
 * clears its availability when the file is no longer readable. When the playback service is bound,
 * it also moves stale playing or streaming entries to STOPPED and stamps the current item's live
 * state. onPostExecute then redraws the list adapter if anything changed. The audio field is never
 * assigned in this class, so it must be set before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class Audio137033CacheSyncTask extends AsyncTask
{
	Audio137057 audio;

	@Override
	protected final void onCancelled() {}

	@Override
	protected final Object doInBackground(Object[] params)
	{
		boolean dirty = false;
		// Without a playlist or a cache service, nothing is checked and the result is false.
		if (audio.playlist != null && audio.cacheService != null) {
			boolean readable = FileUtils.isExternalStorageAvailable();
			boolean writable = FileUtils.isExternalStorageWritable();
			if (audio.audioService != null) {
				boolean isPlaylist = audio.playlist.matches(audio.audioService.getPlaylist());
				// If the service holds another playlist, current is the empty item, and the
				// isPlaylist checks below keep any item of this list from being marked live.
				AudioItem current = (isPlaylist ? audio.audioService.getCurrentItem() : AudioItem.empty());
				int count = audio.playlist.size();
				// Cancellation is tested before each item, so cancel() stops the scan between
				// items.
				for (int i = 0; !isCancelled() && i < count; i++)
				{
					AudioItem item = audio.playlist.getItem(i);
					if (item == null) continue;
					String url = item.getUrl();
					boolean isCurrent = item.isSameAs(current);
					if (audio.cacheService.contains(url)) {
						CacheItem ci = audio.cacheService.getItem(url);
						// An available entry is cleared when storage is unreadable or the file is
						// not cached. When readable is false, isCached is never called and the
						// entry is cleared.
						if (ci.isAvailable() && !(readable && audio.isCached(url)))
						{
							audio.cacheService.setAvailable(url, false);
							dirty = true;
						}
						CacheState state = ci.getState();
						// A queued entry is unqueued only when storage is writable and the item is
						// cacheable and not local; this change leaves dirty as it was.
						if (writable && state == CacheState.QUEUED)
						{
							if (item.isCacheable() && !item.getSource().isLocal()) {
								audio.cacheService.setQueued(item.getUrl(), false, false);
							}
						} else if (state == CacheState.PLAYING || state == CacheState.STREAMING) {
							// A PLAYING or STREAMING entry is stopped unless it is the current
							// item of the service's own playlist.
							if (!isPlaylist || !isCurrent) {
								audio.cacheService.setStatus(url, CacheState.STOPPED);
								dirty = true;
							}
						}
					}
					// check item, not url, in case it wasn't in the cache before
					if (isPlaylist && isCurrent) {
						// While playing, STREAMING takes precedence over PLAYING; a service that
						// is neither playing nor paused leaves the status unchanged.
						if (audio.audioService.isPlaying()) {
							if (audio.audioService.isStreaming()) {
								audio.cacheService.setStatus(url, CacheState.STREAMING);
								dirty = true;
							} else {
								audio.cacheService.setStatus(url, CacheState.PLAYING);
								dirty = true;
							}
						} else if (audio.audioService.isPaused()) {
							audio.cacheService.setStatus(url, CacheState.PAUSED);
							dirty = true;
						}
					}
				}
			} else {
				// With no playback service, only availability is reconciled and play states are
				// left as they are.
				int count = audio.playlist.size();
				for (int i = 0; !isCancelled() && i < count; i++)
				{
					AudioItem item = audio.playlist.getItem(i);
					if (item == null) continue;
					String url = item.getUrl();
					if (audio.cacheService.contains(url)) {
						CacheItem ci = audio.cacheService.getItem(url);
						if (ci.isAvailable() && !(readable && audio.isCached(url)))
						{
							audio.cacheService.setAvailable(url, false);
							dirty = true;
						}
					}
				}
			}
		}
		return new Boolean(dirty);
	}

	@Override
	protected final void onPostExecute(Object result)
	{
		boolean cacheWasDirty = (Boolean)result;
		// A cancelled task leaves the adapter alone even if entries changed.
		if (!isCancelled()) {
			if (cacheWasDirty) {
				// The adapter is cast to BaseAdapter so it can be told to redraw the changed cache
				// states.
				BaseAdapter listAdapter = (BaseAdapter) audio.getListAdapter();
				if (listAdapter != null) {
					listAdapter.notifyDataSetChanged();
				}
			}
		}
	}

}
