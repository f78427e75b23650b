/*
 * Handles binding to the audio service. It stores the service, refreshes the seek bar, starts
 * blinking if playback is paused and reconciles the player's playlist with the service's. It
 * finishes by setting the play buttons from the playing state.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Connection to the service */
final class PlayerServiceConnection12 implements ServiceConnection {
	final Audio137057 player;

	PlayerServiceConnection12(final Audio137057 player) {
		this.player = player;
	}

	@Override
	public void onServiceConnected(final ComponentName name,
			final IBinder service) {
		player.audioService = (AudioService) ((LocalBinder) service).getService();
		player.serviceConnected = true;
		player.updateSeekBar();
		if (player.audioService
				.getState() == PlayerState.Paused) {
			player.uiUpdater.startBlinking();
		}
		if (player.playlist != null && player.audioService != null) {
			// Sync the playlist with the service
			final Playlist serviceList = player.audioService
					.getPlaylist();
			// An empty or missing service playlist is replaced by the player's. A matching one
			// replaces the player's copy so both share one instance, and the adapter is pointed at
			// it. A different, non-empty service playlist is left as is.
			if (serviceList == null || serviceList.size() == 0) {
				player.audioService.setPlaylist(player.playlist);
				player.audioService.preparePlaylist();
				player.audioService
						.setRepeatMode(player.getRepeatMode());
			} else if (player.playlist.matches(serviceList)) {
				player.playlist = serviceList;
				player.audioService.preparePlaylist();
				player.audioService
						.setRepeatMode(player.getRepeatMode());
				final PlaylistAdapter adapter = (PlaylistAdapter) player
						.getListAdapter();
				if (adapter != null) {
					adapter.setPlaylist(serviceList);
				}
			}
			if (player.syncPending) {
				player.refreshList(player.getListView());
				player.listRefreshPending = false;
			}
		}
		player.updatePlayButtons(player.audioService.isPlaying());
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		// Only the flag is cleared; audioService keeps its last reference.
		player.serviceConnected = false;
	}
}
