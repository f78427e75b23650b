package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On binding, keeps the service and activity on one playlist. If the service already has a
 * non-empty playlist, that list wins over the activity's.
 */
final class PlaybackServiceConnection implements ServiceConnection {
	final Audio93736 activity;
	
	PlaybackServiceConnection(Audio93736 audio93736) {
		activity = audio93736;
	}
	
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Assumes the binder is a LocalBinder from the same process; any other binder throws
		// ClassCastException here.
		activity.playbackService = (AudioService) ((LocalBinder)service).getService();
		activity.serviceBound = true;
		activity.updateServiceState();
        // Update views
		Audio93736.refreshPlaybackUi();
		if (activity.playbackService.getState() == PlayerState.Paused) {
			// Update UI to match paused state
			Audio93736.onServicePaused(activity);
		}
		// The playbackService check is always true after the assignment above, so only a null
		// playlist skips the syncing.
		if (activity.playlist != null && activity.playbackService != null) {
			// Service already playing?
			Playlist servicePlaylist = activity.playbackService.getPlaylist();
			// An empty or missing service playlist is replaced with the activity's, so the service
			// always ends up with a list.
			if (servicePlaylist != null && servicePlaylist.size() != 0) {
				// Does the Activity's list differ from the service's?
				if (activity.playlist.isDifferent(servicePlaylist)) {
	        		// If so use the service's list
					activity.playlist = servicePlaylist;
					// Also reload the service playlist
					activity.playbackService.reload();
	            	// Update AudioService's playlist item
					activity.playbackService.setPosition(Audio93736.currentPosition());
	            	Audio93736.currentPosition();
	            	// refresh adapter data
		            PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
		            if (adapter != null) {
		            	adapter.setPlaylist(servicePlaylist);
		            }
				}
	        } else {
	        	// Set new playlist in Service
				activity.playbackService.setPlaylist(activity.playlist);
				// Reload the service playlist
				activity.playbackService.reload();
	        	// Update AudioService's playlist item
				activity.playbackService.setPosition(Audio93736.currentPosition());
	        }
			Audio93736.currentPosition();
			// Position and playback are restored only when a resume was requested before the
			// connection was made.
			if (activity.resumeOnConnect) {
				Audio93736.restorePosition(activity);
	        	Audio93736.restorePlayback(activity);
			}
		}
		// Refresh cached status
        Audio93736.syncCacheState(activity);
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		activity.serviceBound = false;
	}
}
