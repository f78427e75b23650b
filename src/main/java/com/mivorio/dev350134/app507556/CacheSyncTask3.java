/*
 * Brings each playlist item's cache record in line with storage and playback state in the
 * background, then refreshes the host's list if anything changed. doInBackground returns a Boolean
 * that is true when at least one record was updated, and onPostExecute reads it to call
 * notifyDataSetChanged. host must be assigned before the task runs, since doInBackground reads it
 * first. With a playback service the task also starts queued downloads and corrects PLAYING,
 * STREAMING and PAUSED states; without one it only clears stale cached flags.
 */
package com.mivorio.dev350134.app507556;

import android.os.AsyncTask;
import android.widget.BaseAdapter;

final class CacheSyncTask3 extends AsyncTask {

    Audio132631 host;
    
    @Override
    protected final Object doInBackground(Object[] params) {
        // With no playlist or no cache service there is nothing to reconcile, so the task reports
        // false and the list is not refreshed.
        if ( host.playlist == null  ||  host.cacheService == null ) {
            return new Boolean( false );
        }
        boolean updated = false;
        // Storage state is read once per run, so a mount change during the loop is picked up only
        // on the next run.
        boolean isReadable = FileUtils.isExternalStorageAvailable();
        boolean isWriteable = FileUtils.isExternalStorageWritable();
        
        if ( host.audioService != null ) {
            // item is the service's current item only when the service is playing this same
            // playlist, else AudioItem.empty(); currentItem below is always tested together with
            // playlistPlaying.
            boolean playlistPlaying = host.playlist.isSame( host.audioService.getPlaylist() );
            AudioItem item = playlistPlaying ? host.audioService.getCurrentItem() : AudioItem.empty();
            int count = host.playlist.size();
            for ( int i=0; i < count; i++ ) {
                // Cancellation is checked before each item, so later items are left as they were
                // and no list refresh follows.
                if ( isCancelled() ) {
                    break;
                }
                AudioItem thisItem = host.playlist.getItem( i );
                if ( thisItem == null ) {
                    continue;
                }
                String path = thisItem.getId();
                boolean currentItem = thisItem.isSameAs( item );
                if ( host.cacheService.contains( path ) ) {
                    CacheItem ci = host.cacheService.getItem( path );
                	// check for cached, if external storage unmounted clear
                    if ( ci.isCached()  &&  ( isReadable  &&  host.isTrackCached( path ) ) != true ) {
                        // Cleared when storage is unreadable or isTrackCached reports false; for
                        // example, readable storage with the track file gone still clears the
                        // flag.
                        host.cacheService.setCached( path, false );
                        updated = true;
                    }
                    // check for queue cached items and cache
                    CacheState cs = ci.getState();
                    // A QUEUED record is cached only when storage is writable and the item is an
                    // asset whose source is not local.
                    if ( isWriteable  &&  cs == CacheState.QUEUED ) {
                    	if ( thisItem.isAsset() ) {
                    		if ( thisItem.getSource().isLocal() == false ) {
                    			host.cacheService.cache( thisItem.getId(), false, false );
                    		}
                    	}
					}
                    // clear playing/streaming if out of sync
                    else if ( cs == CacheState.PLAYING  ||  cs == CacheState.STREAMING ) {
                        // A PLAYING or STREAMING record is reset to STOPPED unless it belongs to
                        // the current item of the playlist the service is playing.
                        if ( playlistPlaying == false  ||  currentItem == false ) {
                            host.cacheService.setState( path, CacheState.STOPPED );
                            updated = true;
                        }
                    }
                }
                // update playing/streaming status
                if ( playlistPlaying  &&  currentItem ) {
                    // The current item gets STREAMING or PLAYING while the service plays and
                    // PAUSED while it is paused, otherwise it keeps its state; this runs even when
                    // the path has no cache record.
                    if ( host.audioService.isPlaying() ) {
                        if ( host.audioService.isStreaming() ) {
                            host.cacheService.setState( path, CacheState.STREAMING );
                            updated = true;
                        }
                        else {
                            host.cacheService.setState( path, CacheState.PLAYING );
                            updated = true;
                        }
                    }
                    else if ( host.audioService.isPaused() ) {
                        host.cacheService.setState( path, CacheState.PAUSED );
                        updated = true;
                    }
                }
            }
        }
        // audioService null
        else {
            // Without a playback service only the cached flags are checked; queue and playback
            // states stay as they are.
            int count = host.playlist.size();
            for ( int i=0; i < count; i++ ) {
                if ( isCancelled() ) {
                    break;
                }
                AudioItem thisItem = host.playlist.getItem( i );
                if ( thisItem == null ) {
                    continue;
                }
                String path = thisItem.getId();
                // check for cached, clear if unmounted
                if ( host.cacheService.contains( path ) ) {
                    CacheItem cach = host.cacheService.getItem( path );
                    if ( cach.isCached()  &&  ( isReadable  &&  host.isTrackCached( path ) ) != true ) {
                        host.cacheService.setCached( path, false );
                        updated = true;
                    }
                }
            }
        }
        return new Boolean( updated );
    }

    @Override
    protected final void onCancelled() {
    }

    @Override
    protected final void onPostExecute(Object result) {
        Boolean updated = (Boolean) result;
        // The Boolean comes from doInBackground; the list is refreshed only when a record changed
        // and the task was not cancelled.
        if ( isCancelled() == false  &&  updated ) {
            BaseAdapter adapter = (BaseAdapter) host.getListAdapter();
            if ( adapter != null ) {
                adapter.notifyDataSetChanged();
            }
        }
    }
}
