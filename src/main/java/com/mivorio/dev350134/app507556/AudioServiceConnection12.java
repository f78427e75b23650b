package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection12 implements ServiceConnection {
	final Audio111537 owner;

	AudioServiceConnection12(Audio111537 activity) {
		owner = activity;
	}
	
	
	/**
	 * Binds the playback service, restores paused state, then reconciles playlists before
	 * finishing the connect.
	 */
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.service = (AudioService) ((LocalBinder)service).getService();
	    owner.serviceBound = true;
	    owner.syncPlayback();
	    Audio111537.refreshProgress();
	    // Restore player state
	    final PlayerState state = owner.service.getState();
		if (state == PlayerState.Paused) {
			Audio111537.onPaused(owner);
		}
	    
		if (owner.playlist != null) {
		    if (owner.service != null) {
		    	Playlist anotherList = owner.service.getPlaylist();
		    	if ((anotherList != null) && (anotherList.size() != 0)) {
			    	// If the service already holds the same content, its instance is adopted so
			    	// both sides share one playlist object.
			    	if (owner.playlist.hasSameContent(anotherList)) {
			    		owner.playlist = anotherList;
				    	owner.service.resetQueue();
				    	owner.service.setPlayMode(Audio111537.currentPlayMode());
				    	Audio111537.currentPlayMode();
				    	PlaylistAdapter adapter = (PlaylistAdapter)owner.getListAdapter();
				    	if (adapter != null) {
				    		adapter.setPlaylist(anotherList);
				    	}
			    	}
		    	} else {
			    	// An empty or missing service playlist is replaced with this screen's
			    	// playlist.
			    	owner.service.setPlaylist(owner.playlist);
			    	owner.service.resetQueue();
			    	owner.service.setPlayMode(Audio111537.currentPlayMode());
		    	}
		    	Audio111537.currentPlayMode();

				// Queue is restored before the track so the track lookup sees the restored queue.
				if (owner.resumePending) {
					Audio111537.restoreQueue(owner);
					Audio111537.restoreTrack(owner);
				}
		    }
		}

		Audio111537.finishConnect(owner);
	}

	
	public final void onServiceDisconnected(ComponentName name) {
		// Only the bound flag is cleared; the service reference remains.
		owner.serviceBound = false;
	}		
}
