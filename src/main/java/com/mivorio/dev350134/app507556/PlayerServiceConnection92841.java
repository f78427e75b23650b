/*
 * Connects the activity to the player service and syncs the UI with it: the seek bar, mode
 * indicators, blinking time while paused, and play/pause buttons. When the activity has a
 * playlist, it is reconciled with the service's playlist. A missing or empty service playlist
 * receives the activity's playlist. A matching one replaces the activity's and the adapter's
 * playlist. A different one is left untouched. Disconnect only clears serviceConnected and leaves
 * audioService set.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection92841 implements ServiceConnection {
	final Audio132631 activity;

	PlayerServiceConnection92841(final Audio132631 audio) {
		activity = audio;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
        activity.audioService = (AudioService)((LocalBinder)service).getService();
        activity.serviceConnected = true;
        
        activity.updateSeekBar();
        activity.updateModeIndicators();
        
        if (activity.audioService.getState() == PlayerState.Paused) {
        	activity.timeUpdater.startBlinking();
        }
        
        if (activity.playlist != null && activity.audioService != null) {
        	final Playlist servicePls = activity.audioService.getPlaylist();
        	// An empty service playlist takes the activity's one.
        	if (servicePls == null || servicePls.size() == 0) {
        		// if the playlist is empty just send the current one to the service
        		activity.audioService.setPlaylist(activity.playlist);
        		// In both reconcile branches the service reloads and receives the activity's
        		// repeat mode.
        		activity.audioService.reload();
	            activity.audioService.setRepeatMode(activity.getRepeatMode());
        	} else if (activity.playlist.isSameAs(servicePls)) {
                // update the UI's playlist 
        		activity.playlist = servicePls;
                activity.audioService.reload();
	            activity.audioService.setRepeatMode(activity.getRepeatMode());
	            activity.getRepeatMode();
                
	            final PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
	            if (adapter != null) {
	            	adapter.setPlaylist(servicePls);
	            }
        	}
        	
	        activity.getRepeatMode();
	        
        	// A pending playback restore rebuilds the list adapter once, then the flag is cleared
        	// so later reconnects skip it.
        	if (activity.needsPlaybackRestore) {
        		activity.updateListAdapter(activity.getListView());
        		activity.needsPlaybackRestore = false;
        	}
        }
        
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
        activity.serviceConnected = false;
	}
}
