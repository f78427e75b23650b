/*
 * Binds the activity to the audio playback service. Once connected, it stores the service,
 * refreshes the seek bar, mode icons and play controls, and reconciles the activity's playlist
 * with any playlist the service already holds. A disconnect only clears the bound flag and leaves
 * the service reference in place.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection6 implements ServiceConnection {

	final Audio95899 activity;

	AudioServiceConnection6(Audio95899 activity) {
		this.activity = activity;
	}
	
	@Override
	public void onServiceConnected(ComponentName className, IBinder serviceIBinder) {

		// The binder must be a LocalBinder whose service is an AudioService, or these casts throw.
		activity.audioService = (AudioService)((LocalBinder)serviceIBinder).getService();
		activity.serviceBound = true;
		activity.updateSeekBar();
		activity.updateModeIcons();
		
		if(activity.audioService.getState() == PlayerState.Paused) {
			activity.stopControlsAnimation();
		}

		// Check to see whether the service already has a playlist
		if(activity.playlist != null && activity.audioService != null) {
			Playlist newList = activity.audioService.getPlaylist();
			// A service playlist with a count of 0 counts as none, so the activity's own list is
			// handed to the service.
			if(newList != null && newList.getCount() != 0) {
				// The service already has a playlist
				if(activity.playlist.matches(newList)) {
					// When the lists match, the service's instance replaces the activity's and the
					// adapter is pointed at it, so both work on one object.
					activity.playlist = newList;
					activity.audioService.preparePlaylist();
					activity.audioService.setRepeatMode(activity.getRepeatMode());
					activity.getRepeatMode();
					PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(newList);
					}
				}
			} else {
				// The service does not yet have a playlist
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.preparePlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			}
			activity.getRepeatMode();
			if(activity.needsPlaylistSync) {
				activity.refreshListView(activity.getListView());
				activity.needsPlaylistSync = false;
			}
		}

		// This runs on every connect, whether or not a playlist was reconciled above.
		activity.updatePlayPauseButtons(activity.audioService.isPlaying());
		
	}

	@Override
	public void onServiceDisconnected(ComponentName arg0) {
		activity.serviceBound = false;
	}
	
}
