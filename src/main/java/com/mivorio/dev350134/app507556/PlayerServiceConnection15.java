/*
 * Brings Audio95899 in step with AudioService once bound. It stores the service and refreshes the
 * seek bar, mode icons and play/pause buttons, and stops the controls animation while paused. In
 * between, it reconciles the screen's playlist with the service's and runs a list refresh pending
 * in needsPlaylistSync.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection15 implements ServiceConnection {
    final Audio95899 audio;

    PlayerServiceConnection15(Audio95899 audio) {
        this.audio = audio;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        audio.audioService = (AudioService) ((LocalBinder) binder).getService();
        audio.serviceBound = true;
        audio.updateSeekBar();
        audio.updateModeIcons();
        if (this.audio.audioService.getState() == PlayerState.Paused) {
            this.audio.stopControlsAnimation();
        }
        if (this.audio.playlist != null && this.audio.audioService != null) {
            final Playlist playlist = this.audio.audioService.getPlaylist();
            // A missing or empty service playlist is replaced by the screen's, which is prepared
            // and given the screen's repeat mode.
            if (playlist == null || playlist.size() == 0) {
                this.audio.audioService.setPlaylist(this.audio.playlist);
                this.audio.audioService.preparePlaylist();
                this.audio.audioService.setRepeatMode(this.audio.getRepeatMode());
            }
            else if (this.audio.playlist.matches(playlist)) {
                // A matching service playlist replaces the screen's object and is passed to the
                // adapter; a non-matching one leaves both sides as they are.
                this.audio.playlist = playlist;
                this.audio.audioService.preparePlaylist();
                this.audio.audioService.setRepeatMode(this.audio.getRepeatMode());
                this.audio.getRepeatMode();
                final PlaylistAdapter adapter = (PlaylistAdapter)this.audio.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            this.audio.getRepeatMode();
            if (this.audio.needsPlaylistSync) {
                this.audio.refreshListView(audio.getListView());
                // Cleared only after the refresh, and only when a playlist exists.
                this.audio.needsPlaylistSync = false;
            }
        }
        // Runs whether or not a playlist exists, so the buttons show the service's play state
        // after every bind.
        this.audio.updatePlayPauseButtons(audio.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        // Only serviceBound is reset; audio.audioService keeps its reference.
        audio.serviceBound = false;
    }
}
