package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection13 implements ServiceConnection {
	final Audio76131 owner;

	PlayerServiceConnection13(Audio76131 owner) {
		this.owner = owner;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder iBinder) {
		// get the service from the binder
		owner.audioService = (AudioService) ((ServiceBinder) iBinder).getService();
		owner.isBound = true;

		// start updating progress bar
		owner.updateSeekBar();
		Audio76131.updateProgressState();

		// handle change of state
		if (owner.audioService.getState()
				== PlayerState.Paused) {
			Audio76131.resumePlaybackUi(owner);
		}

		if (owner.playlist != null && owner.audioService != null) {
			Playlist newPlaylist = owner.audioService.getPlaylist();
			if (newPlaylist != null && newPlaylist.size() != 0) {
				// replace playlist
				if (owner.playlist.hasSameItems(newPlaylist)) {
					// same playlist
					owner.playlist = newPlaylist;
					owner.audioService.refreshPlaylist();
					owner.audioService.setResumePosition(Audio76131.getPendingPosition());
					Audio76131.getPendingPosition();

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
				owner.audioService.setResumePosition(Audio76131.getPendingPosition());
			}

			Audio76131.getPendingPosition();
			// The list state is reloaded only when a refresh is pending.
			if (owner.needsListRefresh) {
				Audio76131.reloadListState(owner);
				Audio76131.restoreListPosition(owner);
			}
		}

		// continue with connect
		Audio76131.finishConnect(owner);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		owner.isBound = false;
	}
}
