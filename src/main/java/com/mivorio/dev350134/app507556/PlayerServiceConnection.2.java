package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On bind, stores the service and syncs playlist, selection and play modes into the activity.
 */
final class PlayerServiceConnection implements ServiceConnection {
	final Audio92841 activity;

	PlayerServiceConnection(final Audio92841 audio) {
		activity = audio;
	}

	@Override
	public final void onServiceConnected(final ComponentName name, final IBinder service) {
        activity.audioService = (AudioService)((LocalBinder)service).getService();
        activity.serviceBound = true;
        
        activity.updateSeekBar();
        activity.refreshPlayState();
        
        // A paused service needs its paused state shown again in the UI.
        if (activity.audioService.getState() == PlayerState.Paused) {
        	activity.restorePausedState();
        }
        
        if (activity.playlist != null && activity.audioService != null) {
        	final Playlist servicePls = activity.audioService.getPlaylist();
        	// An empty service playlist takes the activity's one and starts at the selected index.
        	if (servicePls == null || servicePls.size() == 0) {
        		// if the playlist is empty just send the current one to the service
        		activity.audioService.setPlaylist(activity.playlist);
        		activity.audioService.reset();
	            activity.audioService.setIndex(activity.refreshSelected());
        	} else if (activity.playlist.isSameAs(servicePls)) {
                // update the UI's playlist 
        		activity.playlist = servicePls;
                activity.audioService.reset();
	            activity.audioService.setIndex(activity.refreshSelected());
	            activity.refreshSelected();
                
	            final PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
	            if (adapter != null) {
	            	adapter.setPlaylist(servicePls);
	            }
        	}
        	
	        // Runs in both branches, and also when the playlists differ and neither branch
	        // applied.
	        activity.refreshSelected();
	        
        	if (activity.restorePlayModes) {
        		activity.reapplyShuffle();
        		activity.reapplyRepeat();
        	}
        }
        
        activity.updateButtons();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName name) {
        activity.serviceBound = false;
	}
}
