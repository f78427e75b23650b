/*
 * Binds Audio95899 to a running audio service and brings the screen in line with that service. On
 * connect it stores the service, marks it bound, and refreshes the seek bar, mode icons and
 * play/pause buttons. It also reconciles playlists: a matching non-empty playlist in the service
 * is adopted by the screen, while an absent or empty one is replaced by the screen's playlist. On
 * disconnect only the bound flag is cleared and the service reference stays set.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection12 implements ServiceConnection {
	final Audio95899 owner;

	AudioServiceConnection12(Audio95899 activity) {
		owner = activity;
	}
	
	
	public final void onServiceConnected(ComponentName name, IBinder service) {
		owner.audioService = (AudioService) ((LocalBinder)service).getService();
	    owner.serviceBound = true;
	    owner.updateSeekBar();
	    owner.updateModeIcons();
	    // Restore player state
	    final PlayerState state = owner.audioService.getState();
		// A service that is already paused means the controls animation is stopped, so the screen
		// does not look active.
		if (state == PlayerState.Paused) {
			owner.stopControlsAnimation();
		}
	    
		if (owner.playlist != null) {
		    if (owner.audioService != null) {
		    	Playlist anotherList = owner.audioService.getPlaylist();
		    	if ((anotherList != null) && (anotherList.size() != 0)) {
			    	// Adopting the service's own instance leaves screen, service and adapter on
			    	// one playlist object; a non-empty list that does not match is left untouched.
			    	if (owner.playlist.matches(anotherList)) {
			    		owner.playlist = anotherList;
				    	owner.audioService.preparePlaylist();
				    	owner.audioService.setPlayMode(owner.getRepeatMode());
				    	owner.getRepeatMode();
				    	PlaylistAdapter adapter = (PlaylistAdapter)owner.getListAdapter();
				    	if (adapter != null) {
				    		adapter.setPlaylist(anotherList);
				    	}
			    	}
		    	} else {
			    	// When the service holds no playlist or an empty one, the screen's playlist is
			    	// handed over, prepared and given the screen's repeat mode.
			    	owner.audioService.setPlaylist(owner.playlist);
			    	owner.audioService.preparePlaylist();
			    	owner.audioService.setPlayMode(owner.getRepeatMode());
		    	}
		    	owner.getRepeatMode();

				// The list redraw waits until a service is connected and is done only once,
				// because the flag is cleared right after.
				if (owner.needsPlaylistSync) {
					owner.refreshListView(owner.getListView());
					owner.needsPlaylistSync = false;
				}
		    }
		}

		// Runs whether or not the screen has a playlist, so the buttons always reflect the
		// service.
		owner.updatePlayPauseButtons(owner.audioService.isPlaying());
	}

	
	public final void onServiceDisconnected(ComponentName name) {
		owner.serviceBound = false;
	}		
}
