/*
 * Walks the activity's playlist on a background thread, updating each item's cache entry, then
 * redraws the list on the UI thread only if something changed. doInBackground returns that flag as
 * a Boolean, which onPostExecute unwraps. It returns false at once when the playlist or the cache
 * service is null. With a playback service present it also resets stale playback statuses and sets
 * the live status of the current item; without one it only checks cached files.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

// Brings the cache entries of the playlist in line with the files on storage and the service's playback state.
final class CacheSyncTask11
        extends AsyncTask<Object, Object, Object>
{
    /**
     * The class never assigns this itself, so the creator must set it before execute;
     * doInBackground uses it without a null check.
     */
    Audio92866 activity;

    // public: inherited methods
    @Override
    protected Object doInBackground(Object[] params)
    {
        // Any entry update sets this so that onPostExecute knows the list needs redrawing.
        boolean changed = false;
        if(this.activity.playlist == null || this.activity.cacheService == null) {
            if(this.activity.playlist != null) {
                AudioCacheService cacheService = this.activity.cacheService;
            }
            return new Boolean(changed);
        }
        // canWrite gates the cached-file check and canRead gates queued downloads; they come from
        // the availability and writability checks respectively.
        boolean canWrite = FileUtils.isExternalStorageAvailable();
        boolean canRead = FileUtils.isExternalStorageWritable();
        if(this.activity.audioService != null) {
            AudioItem current = null;
            boolean active = false;
            // The service's current item counts only if the service holds this same playlist;
            // otherwise every item is compared with AudioItem.none().
            active = this.activity.playlist.matches(this.activity.audioService.getPlaylist());
            if(active) {
                current = this.activity.audioService.getCurrentItem();
            } else {
                current = AudioItem.none();
            }
            int m = 0;
            // isCancelled is tested before each item, so a cancel stops the walk between items.
            for(int c = this.activity.playlist.size(); m < c && !isCancelled(); m++) {
                AudioItem item = this.activity.playlist.get(m);
                if(item != null) {
                    String k = item.getUrl();
                    boolean isCurrent = item.matches(current);
                    if(this.activity.cacheService.contains(k)) {
                        CacheItem cacheItem = this.activity.cacheService.getItem(k);
                        if(cacheItem.isAvailable()) {
                            // An available entry is marked unavailable when storage is unusable or
                            // the file is missing; with canWrite false, every available entry is
                            // demoted.
                            boolean exists = canWrite && this.activity.isFileCached(k);
                            if(!exists) {
                                this.activity.cacheService.setAvailable(k, false);
                                changed = true;
                            }
                        }
                        CacheState status = cacheItem.getState();
                        // A queued entry is sent to download only when canRead is true, the item
                        // is cacheable and its location is not local.
                        if(canRead && status == CacheState.QUEUED) {
                            if(item.isCacheable() && !item.getLocation().isLocal()) {
                                this.activity.cacheService.download(item.getUrl(), false, false);
                            }
                        } else if(status == CacheState.PLAYING || status == CacheState.STREAMING) {
                            // A PLAYING or STREAMING status on anything but the active current
                            // item is stale and is reset to STOPPED.
                            if(active && isCurrent)
                                ;
                            else {
                                this.activity.cacheService.setStatus(k, CacheState.STOPPED);
                                changed = true;
                            }
                        }
                    }
                    // The active current item gets STREAMING or PLAYING while playing, or PAUSED
                    // when paused, even if the cache has no entry for it; either case sets
                    // changed, so the list redraws on every run during playback.
                    if(active && isCurrent)
                        if(this.activity.audioService.isPlaying()) {
                            if(this.activity.audioService.isStreaming()) {
                                this.activity.cacheService.setStatus(k, CacheState.STREAMING);
                                changed = true;
                            } else {
                                this.activity.cacheService.setStatus(k, CacheState.PLAYING);
                                changed = true;
                            }
                        } else if(this.activity.audioService.isPaused()) {
                            this.activity.cacheService.setStatus(k, CacheState.PAUSED);
                            changed = true;
                        }
                }
            }

        } else {
            // Without a playback service only the file-availability check runs, and statuses are
            // left untouched.
            int n = 0;
            for(int d = this.activity.playlist.size(); n < d && !isCancelled(); n++) {
                AudioItem item = this.activity.playlist.get(n);
                if(item != null) {
                    String k = item.getUrl();
                    if(this.activity.cacheService.contains(k)) {
                        CacheItem cacheItem = this.activity.cacheService.getItem(k);
                        if(cacheItem.isAvailable()) {
                            boolean exists = canWrite && this.activity.isFileCached(k);
                            if(!exists) {
                                this.activity.cacheService.setAvailable(k, false);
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
    protected void onCancelled()
    {
    }

    @Override
    protected void onPostExecute(Object result)
    {
        boolean changed = ((Boolean)((Boolean)result)).booleanValue();
        // A cancelled task does not redraw the list even if entries were already changed.
        if(!isCancelled()) {
        	if(changed) {
        		// If no adapter is set yet, nothing is redrawn.
        		BaseAdapter adapter = (BaseAdapter)this.activity.getListAdapter();
        		if(adapter != null)
        			adapter.notifyDataSetChanged();
        	}        	
        }
    }
}
