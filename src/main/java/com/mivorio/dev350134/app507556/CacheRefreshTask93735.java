package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

/**
 * Background pass that brings each playlist item's cache flags and status into line with storage
 * and the playback service. It returns a Boolean telling whether any entry changed.
 */
final class CacheRefreshTask93735 extends AsyncTask {
	/**
	 * Must be set before execute(); doInBackground and onPostExecute read it without a null check.
	 */
	Audio92866 audio;
    
    @Override
	protected final Object doInBackground(Object[] params) {

        boolean stateChanged = false;
        
        // With no playlist or no cache service the loop is skipped and false is returned, so the
        // list is not refreshed.
        if (audio.playlist != null && audio.cacheService != null) {
        	// Storage state is sampled once per pass, so a change mid-pass is seen only on the
        	// next run.
        	boolean externalAvailable = FileUtils.isExternalStorageAvailable();
	        boolean externalWritable = FileUtils.isExternalStorageWritable();
	        // Playback service
	        if (audio.audioService != null) {
	        	// Determine if the specified playlist is the one loaded
	        	boolean isPlaylist = audio.playlist.matches(audio.audioService.getPlaylist());
	        	// Currently playing
	        	AudioItem currentItem = (isPlaylist ? audio.audioService.getCurrentItem() : AudioItem.empty());
	        	// Process playlist
	    		int playlistSize = audio.playlist.size();
	            // Cancellation is checked before every item; a partial pass still returns the
	            // changes made up to that point.
	            for (int index = 0; index < playlistSize; index++) {
	            	// Exit early if cancelled
	            	if (isCancelled()) {
	            		break;
	            	}
	            	// Get the item
	            	AudioItem item = audio.playlist.getItem(index);
	            	// Null playlist entries are skipped and change nothing.
	            	if (item != null) {
	            		// Get item key
	            		String key = item.getKey();
	            		// Determine if item matches the currently playing track
	            		boolean isCurrentItem = item.isSameAs(currentItem);
	            		// Items are keyed by getKey() here, and only keys the cache already holds
	            		// are checked or reset.
	            		if (audio.cacheService.contains(key)) {
	            			// Read only after contains(key) and used with no null check. A
	            			// re-download request below does not set stateChanged, so it alone
	            			// does not redraw the list.
	            			CacheItem cacheItem = audio.cacheService.getItem(key);
	                    	// Cached flag
	                		if (cacheItem.isCached()) {
	                			// Without external storage every cached item is reset, because the
	                			// check for this key is skipped.
	                			boolean isCurrent = (externalAvailable && audio.isFileCached(key));
		            			// Reset the cached status unless external storage is available
		                		// and the check for this key passes
		                    	if (!isCurrent) {
		                    		// Reset as not cached
		                    		audio.cacheService.setAvailable(key, false);
		                    		stateChanged = true;
	                    		}
	                		}
	                		// Set the cache status
	                		CacheState state = cacheItem.getState();
	                		// Queued items are handled only when storage is writable; a cacheable item
	                		// whose file is missing is queued for download again.
	                		if (externalWritable && state == CacheState.QUEUED) {
	                			// Item is cacheable and its file is not there
	                			if (item.isCacheable() && !item.getLocalFile().exists()) {
		                			// Reset caching initiated
		                        	audio.cacheService.download(item.getKey(), false, false);
	                			}
	                		} else if ((state == CacheState.PLAYING || state == CacheState.STREAMING)
		                			&& (!isPlaylist || !isCurrentItem)) {
		                		// Mark as stopped
		                		audio.cacheService.setStatus(key, CacheState.STOPPED);
		                		stateChanged = true;
		                	}
	                	}
	            		// Process current track
	            		if (isPlaylist && isCurrentItem) {
	            			// Runs even for keys absent from the cache and overrides a STOPPED set
	            			// above; a track neither playing nor paused keeps its status.
	            			if (audio.audioService.isPlaying()) {
			                    if (audio.audioService.isStreaming()) {
			                    	audio.cacheService.setStatus(key, CacheState.STREAMING);
			                    	stateChanged = true;
			        			} else {
			        				audio.cacheService.setStatus(key, CacheState.PLAYING);
			        				stateChanged = true;
			        			}
			        		} else if (audio.audioService.isPaused()) {
			        			audio.cacheService.setStatus(key, CacheState.PAUSED);
			        			stateChanged = true;
			        		}
	            		}
	            	}
	            }
	        } else {
	        	// With no playback service, only the cached flags are checked; playing and
	        	// streaming statuses are not touched.
	        	int playlistSize = audio.playlist.size();
	            for (int index = 0; index < playlistSize; index++) {
	            	// Exit early if cancelled
	            	if (isCancelled()) {
	            		break;
	            	}
	            	// Get the item
	            	AudioItem item = audio.playlist.getItem(index);
	            	if (item != null) {
	            		// Get item key
	            		String key = item.getKey();
	            		if (audio.cacheService.contains(key)) {
	            			CacheItem cacheItem = audio.cacheService.getItem(key);
	                    	// Cached flag
	                		if (cacheItem.isCached()) {
	                			// Same rule as the branch with a player: without storage every
	                			// cached entry is reset.
	                			boolean isCurrent = (externalAvailable && audio.isFileCached(key));
		            			// Reset the cached status unless external storage is available
		                		// and the check for this key passes
		                    	if (!isCurrent) {
		                    		// Reset as not cached
		                    		audio.cacheService.setAvailable(key, false);
		                    		stateChanged = true;
	                    		}
	                		}
	                	}
	                }
	            }
	        }
        }
		// Boxed so that onPostExecute can cast the Object result back to Boolean.
		return new Boolean(stateChanged);
	}

	/**
	 * Empty: changes already written to cacheService stay, and the list is not redrawn.
	 */
	@Override
	protected final void onCancelled() {
    }

	@Override
	protected final void onPostExecute(Object result) {
		// The result is always a non-null Boolean, so unboxing it here cannot fail.
		Boolean stateChanged = (Boolean)result;
		// The list is redrawn only when something changed and the task was not cancelled.
		if (!isCancelled() && stateChanged) {
			BaseAdapter adapter = (BaseAdapter)audio.getListAdapter();
		    if (adapter != null) {
		    	// Update adapter
		    	adapter.notifyDataSetChanged();
		    }
		}
    }
}
