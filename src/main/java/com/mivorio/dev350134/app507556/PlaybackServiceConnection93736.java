package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On binding, keeps the service and activity on one playlist. If the service already has a
 * non-empty playlist, that list wins over the activity's.
 */
final class PlaybackServiceConnection93736 implements ServiceConnection {
	final Audio95899 activity;
	
	PlaybackServiceConnection93736(Audio95899 audio93736) {
		activity = audio93736;
	}
	
	/**
	 * Runs on the main thread, so the activity's views are updated directly.
	 */
	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		// Assumes the binder is a LocalBinder from the same process; any other binder throws
		// ClassCastException here.
		activity.audioService = (AudioService) ((LocalBinder)service).getService();
		// Only onServiceDisconnected clears this; the service field keeps its reference.
		activity.serviceBound = true;
		activity.updateModeIcons();
        // Update views
		activity.updateSeekBar();
		if (activity.audioService.getState() == PlayerState.Paused) {
			// Update UI to match paused state
			activity.stopControlsAnimation();
		}
		// The playbackService check is always true after the assignment above, so only a null
		// playlist skips the syncing.
		if (activity.playlist != null && activity.audioService != null) {
			// Service already playing?
			Playlist servicePlaylist = activity.audioService.getPlaylist();
			// An empty or missing service playlist is replaced with the activity's, so the service
			// always ends up with a list.
			if (servicePlaylist != null && servicePlaylist.size() != 0) {
				// Does the Activity's list match the service's?
				if (activity.playlist.matches(servicePlaylist)) {
	        		// If so use the service's list
					activity.playlist = servicePlaylist;
					// Also reload the service playlist
					activity.audioService.preparePlaylist();
	            	// Update AudioService's playlist item
					activity.audioService.setRepeatMode(activity.getRepeatMode());
	            	activity.getRepeatMode();
	            	// refresh adapter data
		            PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
		            // The adapter may not be set yet.
		            if (adapter != null) {
		            	adapter.setPlaylist(servicePlaylist);
		            }
				}
	        } else {
	        	// Set new playlist in Service
				activity.audioService.setPlaylist(activity.playlist);
				// Reload the service playlist
				activity.audioService.preparePlaylist();
	        	// Update AudioService's playlist item
				activity.audioService.setRepeatMode(activity.getRepeatMode());
	        }
			// Also reached when the playlists differ; then each side keeps its own list.
			activity.getRepeatMode();
			// Position and playback are restored only when a resume was requested before the
			// connection was made.
			if (activity.needsPlaylistSync) {
				activity.refreshListView(activity.getListView());
	        	// Cleared so a later reconnect does not repeat the resume.
	        	activity.needsPlaylistSync = false;
			}
		}
		// Refresh cached status
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(ComponentName className) {
		// Called when the connection is lost unexpectedly, not on unbind. audioService keeps its
		// stale reference.
		activity.serviceBound = false;
	}
}
