package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/** Connection to the service */
final class PlayerServiceConnection12 implements ServiceConnection {
	final Audio76098 player;

	PlayerServiceConnection12(final Audio76098 player) {
		this.player = player;
	}

	@Override
	public void onServiceConnected(final ComponentName name,
			final IBinder service) {
		// The binder is assumed to be a LocalBinder; any other binder type throws
		// ClassCastException.
		player.audioService = (AudioService) ((LocalBinder) service).getService();
		player.serviceConnected = true;
		player.refreshSeekBar();
		// A paused service has no running time, so the remaining-time display is removed.
		if (player.audioService
				.getState() == PlayerState.Paused) {
			player.removeTimeRemaining();
		}
		if (player.playlist != null && player.audioService != null) {
			// Sync the playlist with the service
			final Playlist serviceList = player.audioService
					.getPlaylist();
			// An empty or absent service playlist takes ours; a list from the same source replaces
			// ours so both share one instance.
			if (serviceList == null || serviceList.getCount() == 0) {
				player.audioService.setPlaylist(player.playlist);
				player.audioService.preparePlaylist();
				player.audioService
						.setOwnerTag(Audio76098.TAG);
			} else if (player.playlist.hasSameSource(serviceList)) {
				// The adapter is switched as well so the list shows the service's items.
				player.playlist = serviceList;
				player.audioService.preparePlaylist();
				player.audioService
						.setOwnerTag(Audio76098.TAG);
				final PlaylistAdapter adapter = (PlaylistAdapter) player
						.getListAdapter();
				if (adapter != null) {
					adapter.setPlaylist(serviceList);
				}
			}
			// Saved state is restored only after the playlist has been synced with the service.
			if (player.pendingRestore) {
				player.loadPlaylistData();
				player.updatePlayerControls();
			}
		}
		player.onPlayerServiceConnected();
	}

	@Override
	public void onServiceDisconnected(final ComponentName name) {
		player.serviceConnected = false;
	}
}
