/*
 * Connects Audio92866 to the playback service once it is bound. It stores the service, refreshes
 * the seek bar, repeat indicator and play buttons, and starts blinking when playback is paused. It
 * then reconciles playlists: a missing or empty service playlist receives the activity's own,
 * while a compatible one replaces the activity's and is pushed into the list adapter. A pending
 * restore runs after the playlist is settled.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection7 implements ServiceConnection {
    final Audio92866 audio;

    PlaybackServiceConnection7(Audio92866 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.audio.audioService = (AudioService) ((LocalBinder) service).getService();
        this.audio.connected = true;
        this.audio.refreshSeekBar();
        this.audio.updateRepeatIndicator(this.audio.getRepeatMode());
        if (this.audio.audioService.getState() == PlayerState.Paused) {
            this.audio.progressTicker.startBlinking();
        }
        if (!(this.audio.playlist == null || this.audio.audioService == null)) {
            Playlist servicePlaylist = this.audio.audioService.getPlaylist();
            // The service has nothing queued, so it takes the activity's playlist, prepares it and
            // uses the current repeat mode.
            if (servicePlaylist == null || servicePlaylist.size() == 0) {
                this.audio.audioService.setPlaylist(this.audio.playlist);
                this.audio.audioService.preparePlaylist();
                this.audio.audioService.setPlayMode(this.audio.getRepeatMode());
            } else if (this.audio.playlist.isCompatibleWith(servicePlaylist)) {
                this.audio.playlist = servicePlaylist;
                this.audio.audioService.preparePlaylist();
                this.audio.audioService.setPlayMode(this.audio.getRepeatMode());
                this.audio.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) this.audio.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(servicePlaylist);
                }
            }
            this.audio.getRepeatMode();
            // restorePending is cleared after applyPlaylist, so a pending restore runs once.
            if (this.audio.restorePending) {
                this.audio.applyPlaylist(this.audio.getListView());
                this.audio.restorePending = false;
            }
        }
        this.audio.updatePlayButtons(this.audio.audioService.isPlaying());
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared here; audioService keeps its last reference.
        this.audio.connected = false;
    }
}
