/*
 * On binding, stores the playback service, refreshes indicators and the seek bar, and starts
 * blinking when paused. It then reconciles playlists: a non-empty service list that matches the
 * screen's is adopted, and a null or empty one is replaced by the screen's list. In both cases
 * playback is initialised and repeat mode applied. A non-empty list that does not match is left
 * untouched. Finally, the play buttons show the service's playing state.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio137057PlaybackConnection implements ServiceConnection {
	final Audio137057 audio;

	Audio137057PlaybackConnection(Audio137057 audio) {this.audio = audio;}

	public final void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        audio.audioService = (AudioService) binder.getService();
		audio.serviceConnected = true;
		audio.updateIndicators();
		audio.updateSeekBar();
		if (audio.audioService.getState() == PlayerState.Paused) {
			audio.uiUpdater.startBlinking();
		}
		if (audio.playlist != null && audio.audioService != null) {
			Playlist newList = audio.audioService.getPlaylist();
			// Taking the service's list keeps screen and service on the same Playlist object when
			// they match.
			if (newList != null && newList.size() != 0)
			{
				if (audio.playlist.matches(newList)) {
					audio.playlist = newList;
					audio.audioService.initPlayback();
					audio.audioService.setRepeatMode(audio.getRepeatMode());
					audio.getRepeatMode();
					PlaylistAdapter pa7 = (PlaylistAdapter) audio.getListAdapter();
					if (pa7 != null) {
						pa7.setPlaylist(newList);
					}
				}
			} else {
				audio.audioService.setPlaylist(audio.playlist);
				audio.audioService.initPlayback();
				audio.audioService.setRepeatMode(audio.getRepeatMode());
			}
			audio.getRepeatMode();
			// A pending sync refreshes the list view only after the playlist has been settled.
			if (audio.syncPending)
			{
				audio.refreshList(audio.getListView());
				audio.listRefreshPending = false;
			}
		}
		audio.updatePlayButtons(audio.audioService.isPlaying());
	}

	/**
	 * Only the connected flag is cleared here; audioService keeps its last reference.
	 */
	public final void onServiceDisconnected(ComponentName arg0) {
		audio.serviceConnected = false;
	}

}
