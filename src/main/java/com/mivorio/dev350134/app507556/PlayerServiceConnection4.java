/*
 * Handles binding of the audio service for Audio95899. On connect it stores the service, refreshes
 * the seek bar and stops the controls animation if playback is paused. It then reconciles
 * playlists: a service with no playlist or an empty one takes the screen's playlist, while a
 * matching one replaces the screen's instance and the adapter's. Finally the play/pause buttons
 * follow the service's playing state. Disconnecting only clears the bound flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection4 implements ServiceConnection {

	final Audio95899 player;

	PlayerServiceConnection4(final Audio95899 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder binder) {
		player.audioService = (AudioService) ((LocalBinder) binder).getService();
		player.serviceBound = true;

		player.updateSeekBar();

		if (player.audioService.getState() == PlayerState.Paused) {
			player.stopControlsAnimation();
		}

		// Assign current playlist
		if (player.playlist != null && player.audioService != null) {
			final Playlist cratePlaylist = player.audioService.getPlaylist();

			if (cratePlaylist == null || cratePlaylist.size() == 0) {
				// Service has no playlist yet, give it ours
				player.audioService.setPlaylist(player.playlist);

				player.audioService.syncPlaylist();

				player.audioService.setRepeatMode(player.getRepeatMode());
			} else {
				// Non-empty playlists that differ are left alone on both sides.
				if (player.playlist.matches(cratePlaylist)) {
					// Same contents, adopt the service's playlist
					player.playlist = cratePlaylist;

					player.audioService.syncPlaylist();

					player.audioService.setRepeatMode(player.getRepeatMode());

					final PlaylistAdapter listAdapter = (PlaylistAdapter) player
							.getListAdapter();
					if (listAdapter != null) {
						listAdapter.setPlaylist(cratePlaylist);
					}
				}
			}

			// The flag is cleared after one refresh, so each pending request rebuilds the list
			// view once.
			if (player.needsPlaylistSync) {
				player.refreshListView(player.getListView());
				player.needsPlaylistSync = false;
			}
		}

		player.updatePlayPauseButtons(player.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		player.serviceBound = false;
	}
}
