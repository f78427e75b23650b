package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnectionB implements ServiceConnection {
	final Audio93735 activity;
	
	PlaybackServiceConnectionB(Audio93735 activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		// The binder is assumed to be a LocalBinder from the same process; another binder type
		// throws ClassCastException.
		activity.audioService = (AudioService) ((LocalBinder)binder).getService();
		activity.serviceBound = true;
		activity.refreshServiceState();
		Audio93735.syncPlaybackState();
		if(activity.audioService.getState() == PlayerState.Paused) {
			activity.onPlaybackPaused();
		}
		if(activity.playlist != null && activity.audioService != null) {
			Playlist altPlaylist = activity.audioService.getPlaylist();
			// An empty service playlist is seeded from the activity's and playback resumes at the
			// saved index.
			if(altPlaylist == null || altPlaylist.size() == 0) {
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.reload();
				activity.audioService.setTrackIndex(Audio93735.getSavedTrackIndex());
			} else {
				// When the service already holds a different playlist, the service wins and the
				// activity and adapter adopt it.
				if(activity.playlist.differsFrom(altPlaylist)) {
					activity.playlist = altPlaylist;
					activity.audioService.reload();
					activity.audioService.setTrackIndex(Audio93735.getSavedTrackIndex());
					Audio93735.getSavedTrackIndex();
					PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(altPlaylist);
					}
				}
			}
			Audio93735.getSavedTrackIndex();
			// A restore requested before the service was bound runs only now that the service
			// exists, then is cleared.
			if(activity.pendingRestore) {
				activity.restorePlaybackState();
				activity.clearPendingRestore();
			}
		}
		activity.updatePlaybackControls();
	}
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		// Only the flag is reset; audioService keeps its reference after disconnection.
		activity.serviceBound = false;
	}
}
