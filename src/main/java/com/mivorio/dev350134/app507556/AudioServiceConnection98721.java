/*
 * Binds the player activity to the playback service and brings the two into agreement when the
 * connection comes up. On connect it stores the service and refreshes the indicators and the seek
 * bar. It then reconciles the playlists before updating the play buttons; on disconnect it only
 * clears serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection98721 implements ServiceConnection {

	AudioServiceConnection98721(Audio137057 player) {
		this.player = player;
	}

	@Override
	public final void onServiceConnected(ComponentName name, IBinder binder) {
		this.player.audioService = (AudioService)((LocalBinder)binder).getService();
		this.player.serviceConnected = true;
		this.player.updateIndicators();
		Audio137057 activity = this.player;
		this.player.updateSeekBar();
		// Only the Paused state stops the ticker here; every other state leaves it untouched.
		if(this.player.audioService.getState() == PlayerState.Paused) {
			this.player.stopTicker();
		}

		if(this.player.playlist != null && this.player.audioService != null) {
			Playlist servicePlaylist = this.player.audioService.getPlaylist();
			// If the service already holds a non-empty playlist that matches the activity's, the
			// activity adopts the service's instance, so both share one object. A null or empty
			// service playlist receives the activity's playlist instead. A non-empty playlist that
			// does not match is left as is on both sides.
			if(servicePlaylist != null && servicePlaylist.size() != 0) {
				if(this.player.playlist.matches(servicePlaylist)) {
					this.player.playlist = servicePlaylist;
					this.player.audioService.refresh();
					this.player.audioService.applySetting(this.player.getRepeatMode());
					activity = this.player;
					this.player.getRepeatMode();
					PlaylistAdapter adapter = (PlaylistAdapter)this.player.getListAdapter();
					if(adapter != null) {
						adapter.setPlaylist(servicePlaylist);
					}
				}
			} else {
				this.player.audioService.setPlaylist(this.player.playlist);
				this.player.audioService.refresh();
				this.player.audioService.applySetting(this.player.getRepeatMode());
			}

			activity = this.player;
			this.player.getRepeatMode();
			if(this.player.syncPending) {
				this.player.refreshList(this.player.getListView());
				this.player.listRefreshPending = false;
			}
		}

		this.player.updatePlayButtons(this.player.audioService.isPlaying());
	}

	@Override
	public final void onServiceDisconnected(ComponentName name) {
		this.player.serviceConnected = false;
	}

	private final Audio137057 player;
}
