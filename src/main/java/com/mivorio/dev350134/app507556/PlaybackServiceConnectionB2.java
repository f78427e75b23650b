/*
 * On binding, stores the playback service, refreshes indicators and seek bar, and reconciles
 * playlists with it: an empty service list is filled from the activity's, while a matching one
 * replaces the activity's list and is handed to the adapter. The play buttons then follow the
 * service's playing state.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnectionB2 implements ServiceConnection {

	final Audio137057 activity;

	PlaybackServiceConnectionB2(Audio137057 activity) {
		this.activity = activity;
	}

	@Override
	public final void onServiceConnected(ComponentName className, IBinder service) {
		activity.audioService = (AudioService) ((LocalBinder) service).getService();
		activity.serviceConnected = true;
		activity.updateIndicators();
		activity.updateSeekBar();
		if (activity.audioService.getState() == PlayerState.Paused) {
			activity.uiUpdater.startBlinking();
		}
		if (activity.playlist != null && activity.audioService != null) {
			Playlist serviceList = activity.audioService.getPlaylist();
			// Null and empty service lists are handled alike: the activity's list is pushed,
			// playback initialised, and repeat mode copied across.
			if (serviceList == null || serviceList.size() == 0) {
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.initPlayback();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			} else {
				// Otherwise the service list is adopted and the adapter is rebound when
				// matches(serviceList) holds.
				if (activity.playlist.matches(serviceList)) {
					// After this, activity and service share one list object.
					activity.playlist = serviceList;
					activity.audioService.initPlayback();
					activity.audioService.setRepeatMode(activity.getRepeatMode());
					activity.getRepeatMode();
					PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
					if (playlistAdapter != null) {
						playlistAdapter.setPlaylist(serviceList);
					}
				}
			}
			activity.getRepeatMode();
			if (activity.syncPending) {
				activity.refreshList(activity.getListView());
				activity.listRefreshPending = false;
			}
		}
		activity.updatePlayButtons(activity.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(ComponentName arg0) {
		activity.serviceConnected = false;
	}
}
