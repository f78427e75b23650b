package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * After the audio service binds, syncs controls and playlist between this screen and the service.
 */
final class PlayerServiceConnection4 implements ServiceConnection {

	final Audio93710 player;

	PlayerServiceConnection4(final Audio93710 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(final ComponentName className,
			final IBinder binder) {
		player.audioService = (AudioService) ((LocalBinder) binder).getService();
		player.audioServiceBound = true;

		player.updateControls();

		if (player.audioService.getState() == PlayerState.Paused) {
			player.showPausedControls();
		}

		// Assign current playlist
		if (player.playlist != null && player.audioService != null) {
			final Playlist cratePlaylist = player.audioService.getPlaylist();

			// An empty or missing service playlist is replaced by ours, and the bitrate is pushed
			// with it.
			if (cratePlaylist == null || cratePlaylist.size() == 0) {
				// Service has no playlist yet, give it ours
				player.audioService.setPlaylist(player.playlist);

				player.audioService.syncPlaylist();

				player.audioService.setPreferredBitrate(Audio93710.preferredBitrate);
			} else {
				// With the same contents, this screen takes the service's playlist instance, so
				// both share one list, and the adapter shows it. With other contents, neither side
				// changes.
				if (player.playlist.hasSameContents(cratePlaylist)) {
					// Same contents, adopt the service's playlist
					player.playlist = cratePlaylist;

					player.audioService.syncPlaylist();

					player.audioService.setPreferredBitrate(Audio93710.preferredBitrate);

					final PlaylistAdapter listAdapter = (PlaylistAdapter) player
							.getListAdapter();
					if (listAdapter != null) {
						listAdapter.setPlaylist(cratePlaylist);
					}
				}
			}

			// Auto queueing that waited for the binding runs now, after the playlist is settled.
			if (player.autoQueuePending) {
				player.resetAutoQueue();
				player.queueAllItems();
			}
		}

		// Now playing is refreshed even when there is no playlist.
		player.updateNowPlaying();
	}

	@Override
	public final void onServiceDisconnected(final ComponentName className) {
		player.audioServiceBound = false;
	}
}
