package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds to the audio service and hands it the playlist if it has none.
 */
final class PlaylistServiceConnection implements ServiceConnection {
	final Audio76131 owner;

	PlaylistServiceConnection(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder iBinder) {
		// connect to service so that we can communicate
		owner.audioService = (AudioService) ((LocalBinder) iBinder).getService();
		owner.isBound = true;

		// start updating progress bar
		owner.updateSeekBar();
		owner.updateShuffleIndicator(owner.getShuffleMode());
		owner.updateRepeatIndicator(owner.getRepeatMode());

		// handle change of state
		if (owner.audioService.getState()
				== PlayerState.Paused) {
			owner.startPositionBlink();
		}

		if (owner.playlist != null && owner.audioService != null) {
			Playlist newPlaylist = owner.audioService.getPlaylist();
			if (newPlaylist != null && newPlaylist.size() != 0) {
				// replace playlist
				if (owner.playlist.hasSameItems(newPlaylist)) {
					// same playlist
					owner.playlist = newPlaylist;
					owner.audioService.refreshPlaylist();
					owner.audioService.setRepeatMode(owner.getRepeatMode());
					owner.getRepeatMode();

					// signal PlaylistAdapter
					PlaylistAdapter adapter = (PlaylistAdapter)
							owner.getListAdapter();
					if (adapter != null) {
						adapter.setPlaylist(newPlaylist);
					}
				}
			} else {
				// set new playlist
				owner.audioService.setPlaylist(owner.playlist);
				owner.audioService.refreshPlaylist();
				owner.audioService.setRepeatMode(owner.getRepeatMode());
			}

			owner.getRepeatMode();
			// The list state is reloaded only when a refresh is pending.
			if (owner.needsListRefresh) {
				owner.refreshList(owner.getListView());
				owner.needsListRefresh = false;
			}
		}

		// continue with connect
		owner.updatePlayPauseButtons(owner.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.isBound = false;
	}
}
