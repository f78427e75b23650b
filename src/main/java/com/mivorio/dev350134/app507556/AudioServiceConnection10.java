/*
 * Handles binding to the playback service. It keeps the service on the activity, refreshes the
 * mode indicators and seek bar, and then reconciles the activity's playlist with the one the
 * service holds.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection10 implements ServiceConnection {
	final Audio92843 audio;

	AudioServiceConnection10(Audio92843 a) {
		this.audio = a;
	}

	public final void onServiceConnected(ComponentName className, IBinder service) {
		LocalBinder binder = (LocalBinder) service;
		this.audio.audioService = (AudioService) binder.getService();
		this.audio.serviceBound = true;
		this.audio.updateModeIndicators();
		this.audio.updateSeekBar();

		// A paused service needs no position polling, so the update timer is stopped.
		if (this.audio.audioService.getState() == PlayerState.Paused) {
			this.audio.stopUpdateTimer();
		}

		if (this.audio.playlist != null && this.audio.audioService != null) {
			Playlist loadedPlaylist = this.audio.audioService.getPlaylist();

			// A non-empty service playlist is adopted only if it is equivalent to the activity's.
			// An empty or null one is replaced by the activity's playlist.
			if (loadedPlaylist != null && loadedPlaylist.getCount() != 0) {
				if (this.audio.playlist.isEquivalent(loadedPlaylist)) {
					// Taking the service's instance lets the activity, the service and the adapter
					// share one playlist object.
					this.audio.playlist = loadedPlaylist;
					this.audio.audioService.preparePlaylist();
					this.audio.audioService.applyState(this.audio.getRepeatMode());
					this.audio.getRepeatMode();
					PlaylistAdapter adapter = (PlaylistAdapter) this.audio.getListAdapter();

					if (adapter != null) {
						adapter.setPlaylist(this.audio.playlist);
					}
				}
			} else {
				this.audio.audioService.setPlaylist(this.audio.playlist);
				this.audio.audioService.preparePlaylist();
				this.audio.audioService.applyState(this.audio.getRepeatMode());
			}

			this.audio.getRepeatMode();

			// A refresh requested before binding is carried out now, and the timer then restarts.
			if (this.audio.refreshPending) {
				this.audio.refreshList(this.audio.getListView());
				this.audio.startUpdateTimer();
			}
		}

		this.audio.updatePlayPauseButtons(this.audio.audioService.isPlaying());
	}

	public final void onServiceDisconnected(ComponentName arg0) {
		// Only the bound flag is cleared here.
		this.audio.serviceBound = false;
	}
}
