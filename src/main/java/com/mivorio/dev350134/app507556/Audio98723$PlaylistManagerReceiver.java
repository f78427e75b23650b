/*
 * Applies playlist-manager results to the Audio98723 screen. For a loaded or expanded playlist, it
 * takes the manager's static current playlist and gives it the stored repeat mode and play order.
 * It then shows that playlist in the list and, when the service has no playlist or the same one,
 * hands it to the audio service. A failed load starts an expansion from the track resources, and
 * an expansion error hides the refresh spinner. Only the loaded path saves the playlist and
 * resyncs the seek bar. Only the expanded path hides the spinner.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio98723$PlaylistManagerReceiver extends BroadcastReceiver {

	final Audio98723 audio;

	public Audio98723$PlaylistManagerReceiver(Audio98723 audio) {
		super();
		this.audio = audio;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		if ("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // This is worked out before audio.playlist is replaced, so it compares the service's
            // playlist with the one shown before the load; a service with no playlist also takes
            // the new one.
            boolean handleUpdate = audio.audioService != null &&
                (audio.audioService.getPlaylist() == null ||
                    audio.audioService.getPlaylist().isSamePlaylist(audio.playlist));
            // Repeat mode and play order come from preferences, not from the loaded file, so the
            // user's last choice overrides what was saved with the playlist.
            RepeatMode repeatMode = audio.getRepeatMode();
            PlayOrder playOrder = audio.getPlayOrder();
            // A null result leaves the old playlist on screen and the service untouched.
            Playlist pl = Audio98723_PlaylistManager.getCurrentPlaylist();
            if (pl != null) {
                audio.playlist = pl;
                audio.playlist.setRepeatMode(repeatMode);
                audio.playlist.setPlayOrder(playOrder);
                audio.applyPlaylist(audio.playlist);
				audio.refreshList(audio.getListView());
				audio.updateModeIndicators();
                // savePlaylist also sets the manager's current playlist to this one before the
                // save starts.
                audio.savePlaylist();
                if (handleUpdate) {
                    audio.audioService.setPlaylist(audio.playlist);
                    audio.audioService.commitPlaylist();
                }

				audio.updateSeekBar();
                // When the service is paused on this playlist, the ticker is paused after the seek
                // bar resync so the clock does not run on.
                if (audio.audioService != null && audio.isPlayingThisPlaylist() &&
                        audio.audioService.getState() == PlayerState.Paused) {
                    if (audio.progressTicker != null) {
                        audio.progressTicker.pause();
                    }
                }
			}
		} else
		if ("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            // With no saved playlist to load, the playlist is rebuilt from the track resources
            // instead.
            audio.expandPlaylist();
		} else
    	if ("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            boolean isPlayingThisPlaylist = audio.audioService != null &&
                (audio.audioService.getPlaylist() == null ||
                    audio.audioService.getPlaylist().isSamePlaylist(audio.playlist));
            RepeatMode repeatMode = audio.getRepeatMode();
            PlayOrder playOrder = audio.getPlayOrder();
            Playlist pl = Audio98723_PlaylistManager.getCurrentPlaylist();
            if (pl != null) {
                audio.playlist = pl;
                audio.playlist.setRepeatMode(repeatMode);
                audio.playlist.setPlayOrder(playOrder);
                audio.applyPlaylist(audio.playlist);
	            audio.refreshList(audio.getListView());
				audio.updateModeIndicators();
                if (isPlayingThisPlaylist) {
                    audio.audioService.setPlaylist(audio.playlist);
                    audio.audioService.commitPlaylist();
                }
            }
            // Hidden even when no playlist came back, so an expansion with no result does not
            // leave the spinner running.
            audio.hideRefreshProgress();
		} else if ("com.mivorio.dev350134.app507556.Audio98723.PlaylistManager.broadcast.ERROR".equals(action)) {
			// Only ERROR_EXPANDING has a visible effect. The STATUS extra must be an exact
			// PlaylistStatus name for valueOf, and a missing one is ignored.
			String status = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
			if (status != null) {
				PlaylistStatus stat = PlaylistStatus.valueOf(status);
				switch (stat) {
				case ERROR_EXPANDING:
                    audio.hideRefreshProgress();
					break;
				default:
					break;
				}
			}
		}
	}
}
