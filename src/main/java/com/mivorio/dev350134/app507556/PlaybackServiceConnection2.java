/*
 * Handles the activity's binding to the playback service. On connect it stores the service,
 * refreshes the indicators and seek bar, then reconciles the activity's playlist with the one the
 * service holds. If the service has none, it is given the activity's playlist; if it holds a
 * matching one, the activity and adapter adopt the service's instance. Either path reloads the
 * service and pushes the repeat mode. Finally the play buttons follow the service's playing state.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection2 implements ServiceConnection {
	final Audio137057 activity;
	
	PlaybackServiceConnection2(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		activity.audioService = (AudioService) ((LocalBinder)binder).getService();
		activity.serviceConnected = true;
		activity.updateIndicators();
		activity.updateSeekBar();
		if(activity.audioService.getState() == PlayerState.Paused) {
			activity.stopTicker();
		}
		if(activity.playlist != null && activity.audioService != null) {
			Playlist altPlaylist = activity.audioService.getPlaylist();
			// If the service holds a different, non-empty playlist, neither side is changed and
			// the activity keeps its own playlist.
			if(altPlaylist == null || altPlaylist.size() == 0) {
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.reload();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			} else {
				// When the service already holds a matching playlist, the activity and adapter adopt
				// the service's instance.
				if(activity.playlist.matches(altPlaylist)) {
					activity.playlist = altPlaylist;
					activity.audioService.reload();
					activity.audioService.setRepeatMode(activity.getRepeatMode());
					activity.getRepeatMode();
					PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(altPlaylist);
					}
				}
			}
			activity.getRepeatMode();
			// A deferred list refresh runs here, once the service can be queried for playlist
			// state.
			if(activity.syncPending) {
				activity.refreshList(activity.getListView());
				activity.listRefreshPending = false;
			}
		}
		activity.updatePlayButtons(activity.audioService.isPlaying());
	}
	@Override
	public final void onServiceDisconnected(ComponentName name) {
		activity.serviceConnected = false;
	}
}
