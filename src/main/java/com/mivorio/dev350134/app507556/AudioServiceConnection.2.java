package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the activity to the audio service and makes the activity and service agree on one
 * playlist.
 */
final class AudioServiceConnection implements ServiceConnection {

	AudioServiceConnection(Audio98721 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.player.audioService = (AudioService)((LocalBinder)binder).getService();
		this.player.audioServiceBound = true;
		this.player.updatePlayerControls();
		Audio98721 activity = this.player;
		Audio98721.access$4000();
		if(this.player.audioService.getState() == PlayerState.Paused) {
			Audio98721.access$6800(this.player);
		}

		if(this.player.playlist != null && this.player.audioService != null) {
			Playlist servicePlaylist = this.player.audioService.getPlaylist();
			// When the service holds a non-empty playlist that differs from the activity's, the
			// service's playlist wins and replaces the activity's and the adapter's.
			if(servicePlaylist != null && servicePlaylist.size() != 0) {
				if(this.player.playlist.differsFrom(servicePlaylist)) {
					this.player.playlist = servicePlaylist;
					this.player.audioService.refresh();
					this.player.audioService.applySetting(Audio98721.access$4800());
					activity = this.player;
					Audio98721.access$4800();
					PlaylistAdapter adapter = (PlaylistAdapter)this.player.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(servicePlaylist);
					}
				}
			} else {
				this.player.audioService.setPlaylist(this.player.playlist);
				this.player.audioService.refresh();
				this.player.audioService.applySetting(Audio98721.access$4800());
			}

			activity = this.player;
			Audio98721.access$4800();
			// Playback starts automatically only when startOnConnect is set, and only once the
			// playlists agree.
			if(this.player.startOnConnect) {
				Audio98721.access$7600(this.player);
				Audio98721.access$7700(this.player);
			}
		}

		Audio98721.access$7100(this.player);
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.player.audioServiceBound = false;
	}

	private final Audio98721 player;
}
