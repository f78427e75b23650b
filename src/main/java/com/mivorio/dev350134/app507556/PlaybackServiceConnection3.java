/*
 * Handles binding of the playback service for Audio95899. On connection it stores the service,
 * marks it bound, and refreshes the seek bar and play/pause buttons. It also reconciles playlists:
 * an empty service playlist receives the activity's, while a matching one replaces the activity's
 * and its adapter's. Disconnection only clears serviceBound and leaves audioService set.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection3 implements ServiceConnection {

    final Audio95899 audio;

    PlaybackServiceConnection3(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        audio.audioService = (AudioService) binder.getService();
        audio.serviceBound = true;
        audio.updateSeekBar();
        // A paused player stops the controls animation; other states leave it running as is.
        if (audio.audioService.getPlayerState() == PlayerState.Paused)
            audio.stopControlsAnimation();
        if (audio.playlist != null && audio.audioService != null) {
            Playlist pl = audio.audioService.getPlaylist();
            // A null or zero-size service playlist counts as empty.
            if (pl == null || pl.size() == 0) {
                // The playback service has no playlist yet: hand it ours.
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.preparePlaylist();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
            } else if (audio.playlist.matches(pl)) {
                // Take over the playback service's playlist.
                audio.playlist = pl;
                audio.audioService.preparePlaylist();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
                PlaylistAdapter ia = (PlaylistAdapter) audio.getListAdapter();
                if (ia != null)
                    ia.setPlaylist(pl);
            }
            // The flag is cleared after the refresh, so one request causes exactly one list
            // refresh.
            if (audio.needsPlaylistSync) {
                audio.refreshListView(audio.getListView());
                audio.needsPlaylistSync = false;
            }
        }
        audio.updatePlayPauseButtons(audio.audioService.isPlaying());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        audio.serviceBound = false;
    }
}
