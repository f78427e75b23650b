package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * A service connection callback for managing the connection to the audio
 * playback service. After the service is connected, we check for an
 * existing playlist associated with the service. If the service
 * has a matching playlist, we make sure that's the one that gets displayed
 * in the activity. If it has none, we give the service the playlist shown
 * in the activity.
 *
 */
final class AltPlaybackServiceConnection implements ServiceConnection {
	/** The containing activity. */
	final Audio137057 activity;
	
	AltPlaybackServiceConnection(final Audio137057 aActivity) {
		activity = aActivity;
	}
	
	/**
	 * Called after the service is connected. The activity has some
	 * processes that can run when there is an active service connection.
	 */
	@Override
	public void onServiceConnected(ComponentName className, IBinder service) {
		// We've bound to AudioService, cast the IBinder and get AudioService instance.
		activity.audioService = (AudioService) ((LocalBinder) service).getService();
		// The bound flag is set before anything below that may rely on it.
		activity.serviceConnected = true;
		
    	activity.updateIndicators();
    	
    	activity.updateSeekBar();
    	
    	// When the service is paused, the saved progress is put back after the bar was cleared
    	// just above.
    	if (activity.audioService.getState() == PlayerState.Paused) {
    		activity.stopTicker();
    	}
		
		if (activity.playlist != null && activity.audioService != null) {
			Playlist servicePlaylist = activity.audioService.getPlaylist();
			
			// An empty or missing service playlist gets the activity's playlist handed to it.
			if (servicePlaylist == null || servicePlaylist.size() == 0) {
				// Empty playlist associated with the service. Add the
				// contents of the active playlist.
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.updatePlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			} else {
				// The playlist associated with the service is not empty.
				// Point the active playlist to the list associated with the service.
				if (activity.playlist.matches(servicePlaylist)) {
					// The activity adopts the service's instance, so both now share one playlist
					// object.
					activity.playlist = servicePlaylist;
					activity.audioService.updatePlaylist();
					activity.audioService.setRepeatMode(activity.getRepeatMode());
					activity.getRepeatMode();
					
					// The active playlist may have changed, so update
					// the list view.
					PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
					if (playlistAdapter != null) {
						playlistAdapter.setPlaylist(servicePlaylist);
					}
				}
			}
			
			activity.getRepeatMode();
			
			// Caching is enabled.
			if (activity.syncPending) {
				// Cache sync starts only after the playlist choice above, so it checks the
				// playlist that is actually shown.
				activity.refreshList(activity.getListView());
				activity.listRefreshPending = false;
			}
		}
		
		// Controls are updated in every case, even when there is no playlist.
		activity.updatePlayButtons(activity.audioService.isPlaying());
    	
	}

	/**
	 * The service has been disconnected.
	 */
	@Override
	public void onServiceDisconnected(ComponentName className) {
		activity.serviceConnected = false;
	}
}
