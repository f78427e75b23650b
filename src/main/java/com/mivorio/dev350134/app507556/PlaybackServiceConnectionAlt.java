/*
 * Wires Audio132631 to the playback service once bound: it stores the service, refreshes the seek
 * bar, mode indicators and play/pause buttons, calls timeUpdater.startBlinking when paused, and
 * reconciles playlists when the activity has one. An empty service receives the activity's
 * playlist; a matching one replaces the activity's and the adapter's instance. Disconnecting only
 * clears serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnectionAlt implements ServiceConnection {
	final Audio132631 activity;

	PlaybackServiceConnectionAlt(Audio132631 audioIn) {
		activity = audioIn;
	}

	@Override
	public final void onServiceConnected(ComponentName cn, IBinder binder) {
		activity.audioService = (AudioService)((LocalBinder)binder).getService();
		activity.serviceConnected = true;
		activity.updateSeekBar();
		activity.updateModeIndicators();
		if(activity.audioService.getPlayerState() == PlayerState.Paused) {
			activity.timeUpdater.startBlinking();
		}
		if(activity.playlist != null && activity.audioService != null) {
			Playlist playlist = activity.audioService.getPlaylist();
			if(playlist == null || playlist.size() == 0) {
				// The service has no playlist yet: hand it ours.
				activity.audioService.setPlaylist(activity.playlist);
				activity.audioService.reload();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			} else {
				// A non-matching service playlist is left alone and the activity keeps its own,
				// with no reload or repeat-mode push.
				if(activity.playlist.matches(playlist)) {
					activity.playlist = playlist;
					activity.audioService.reload();
					activity.audioService.setRepeatMode(activity.getRepeatMode());
					activity.getRepeatMode();
					PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(playlist);
					}
				}
			}
			activity.getRepeatMode();
			// The flag is consumed here, so the list adapter is updated at most once each time it
			// is set.
			if(activity.needsPlaybackRestore) {
				activity.updateListAdapter(activity.getListView());
				activity.needsPlaybackRestore = false;
			}
		}
		activity.updatePlayPauseButtons(activity.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(ComponentName cn) {
		// audioService keeps its last reference, so checks for audioService != null still pass
		// after this.
		activity.serviceConnected = false;
	}
}
