/*
 * Reconciles the activity's playlist with the cache service on a worker thread, and asks the list
 * to redraw when a visible entry changed. doInBackground reads the activity's playlist,
 * cacheService and audioService directly. It marks entries unavailable when storage is missing or
 * the track isn't cached. When the player service exists, it also aligns playing, streaming,
 * paused and stopped states with that service's current item. Its Boolean result feeds
 * onPostExecute on the UI thread, so the activity field must be assigned before execute.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask41 extends AsyncTask {
	Audio132631 activity;

	@Override
    protected final Object doInBackground(final Object... _args) {
        boolean redraw = false;

        // Without a playlist or cache service nothing is checked, and false means no redraw.
        if (activity.playlist == null || activity.cacheService == null) {
            return new Boolean(false);
        }

        final boolean externalExists = FileUtils.isExternalStorageAvailable();
        final boolean writeable = FileUtils.isExternalStorageWritable();

        if (activity.audioService != null) {
            // When the service plays another playlist, the empty item makes isCurrent false for
            // every entry.
            final boolean hasPls = activity.playlist.matches(activity.audioService.getPlaylist());
            AudioItem item;
            if (hasPls) {
	            item = activity.audioService.getCurrentItem();
            } else {
        		item = AudioItem.empty();
            }

            final int size = activity.playlist.size();
            for (int i = 0; i < size; ++i) {
                if (isCancelled()) {
                    break;
                }

                final AudioItem ai = activity.playlist.getItem(i);

                if (ai == null) {
                    continue;
                }

                final String cacheId = ai.getId();
                final boolean isCurrent = ai.isSame(item);

                if (activity.cacheService.contains(cacheId)) {
                    final CacheItem c = activity.cacheService.getItem(cacheId);
                    // For example, with storage unmounted externalExists is false, so each
                    // available entry is marked unavailable without checking its file.
                    if (c.isAvailable() && (!externalExists || !activity.isTrackCached(cacheId))) {
	                	activity.cacheService.setAvailable(cacheId, false);
	                	redraw = true;
                	}

                	final CacheState status = c.getStatus();
                	// A queued entry on writable storage is passed to updateQueued only when its
                	// downloadable file is absent, and this never sets redraw.
                	if (writeable && status == CacheState.QUEUED) {
                		if (ai.isDownloadable() && !ai.getLocation().exists()) {
                            activity.cacheService.updateQueued(ai.getId(), false, false);
                        }
                	} else {
                    	// A playing or streaming entry that isn't the service's current item is
                    	// reset to stopped.
                    	if ((status == CacheState.PLAYING || status == CacheState.STREAMING) && (!hasPls || !isCurrent)) {
                    		activity.cacheService.setStatus(cacheId, CacheState.STOPPED);

                    		redraw = true;
                    	}
                    }
                }

                // Streaming takes precedence over playing, and paused applies only when not
                // playing. A stopped service leaves the status as it was.
                if (hasPls && isCurrent) {
                    if (activity.audioService.isPlaying()) {
                    	if (activity.audioService.isStreaming()) {
                            activity.cacheService.setStatus(cacheId, CacheState.STREAMING);
	                    	redraw = true;
                        } else {
                            activity.cacheService.setStatus(cacheId, CacheState.PLAYING);
	                    	redraw = true;
                        }
                    } else if (activity.audioService.isPaused()) {
                        activity.cacheService.setStatus(cacheId, CacheState.PAUSED);
                    	redraw = true;
                    }
                }
            }
        } else {
            // Without the player service only availability is reconciled, and playback states stay
            // as they are.
            final int size = activity.playlist.size();
            for (int i = 0; i < size; ++i) {
                if (isCancelled()) {
                    break;
                }

                final AudioItem ai = activity.playlist.getItem(i);

                if (ai == null) {
                    continue;

                }

                final String cacheId = ai.getId();
                if (!activity.cacheService.contains(cacheId)) {
                    continue;
                }

                final CacheItem c = activity.cacheService.getItem(cacheId);

                if (!c.isAvailable()) {
                    continue;
                }

                if (!externalExists || !activity.isTrackCached(cacheId)) {
                	activity.cacheService.setAvailable(cacheId, false);
                	redraw = true;
            	}
            }
        }

        return new Boolean(redraw);
    }

    @Override
    protected final void onCancelled() {
    }
	
	@Override
	protected final void onPostExecute(final Object _res) {
		final Boolean res = (Boolean)_res;
		
        // A cancelled task skips the redraw even when entries changed.
        if (!isCancelled() && res) {
            final BaseAdapter adapter = (BaseAdapter)activity.getListAdapter();
            if (adapter != null) {
            	adapter.notifyDataSetChanged();
            }
        }
    }
}
