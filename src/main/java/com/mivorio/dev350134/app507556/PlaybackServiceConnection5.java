/*
 * Binds the activity to its AudioService and reconciles playlists. On connect it stores the
 * service and refreshes the seek bar, mode indicators and blinking. It then adopts a matching
 * service playlist or hands the activity's playlist to an empty service, and finally syncs the
 * play/pause buttons. On disconnect only serviceConnected is cleared; audioService keeps its
 * reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection5 implements ServiceConnection {
    final Audio132631 audio;

    PlaybackServiceConnection5(Audio132631 audio107514) {
        this.audio = audio107514;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder iBinder) {
        this.audio.audioService = (AudioService) ((LocalBinder)iBinder).getService();
        this.audio.serviceConnected = true;
        this.audio.updateSeekBar();
        this.audio.updateModeIndicators();
        // Blinking starts only in the Paused state; nothing here stops it for other states.
        if (this.audio.audioService.getState() == PlayerState.Paused) {
            this.audio.timeUpdater.startBlinking();
        }
        if (this.audio.playlist != null && this.audio.audioService != null) {
            Playlist servicePlaylist = this.audio.audioService.getPlaylist();
            if (servicePlaylist != null && servicePlaylist.size() != 0) {
                // On a match, the service's playlist object replaces both the activity's and the
                // adapter's. A non-empty service playlist that does not match is neither adopted
                // nor reloaded.
                if (this.audio.playlist.matches(servicePlaylist)) {
                    this.audio.playlist = servicePlaylist;
                    this.audio.audioService.reload();
                    this.audio.audioService.setRepeatMode(this.audio.getRepeatMode());
                    this.audio.getRepeatMode();
                    PlaylistAdapter playlistAdapter = (PlaylistAdapter)this.audio.getListAdapter();
                    if (playlistAdapter != null) {
                        playlistAdapter.setPlaylist(servicePlaylist);
                    }
                }
            } else {
                // The service has no playlist yet, so hand it ours.
                this.audio.audioService.setPlaylist(this.audio.playlist);
                this.audio.audioService.reload();
                this.audio.audioService.setRepeatMode(this.audio.getRepeatMode());
            }
            this.audio.getRepeatMode();
            // The pending restore runs on the first connect that has a playlist, and clearing the
            // flag makes later reconnects skip it.
            if (this.audio.needsPlaybackRestore) {
                this.audio.updateListAdapter(this.audio.getListView());
                this.audio.needsPlaybackRestore = false;
            }
        }
        // This runs even when the activity has no playlist.
        this.audio.updatePlayPauseButtons(this.audio.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName className) {
        this.audio.serviceConnected = false;
    }
}
