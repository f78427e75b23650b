/*
 * Connects the Audio92866 screen to AudioService. On connect it stores the service taken from the
 * LocalBinder, marks the screen connected, and brings the seek bar, repeat indicator, blink state
 * and play buttons in line with the service. It also reconciles playlists: a service with no
 * playlist is given the screen's list, and a matching service list is adopted by the screen. A
 * list restore left pending is then applied. Disconnect only clears the connected flag and leaves
 * audioService set.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltAudioServiceConnection implements ServiceConnection {
    final Audio92866 activity;

    AltAudioServiceConnection(Audio92866 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast assumes the service runs in this process and hands back a LocalBinder; any
        // other binder type throws ClassCastException here.
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.connected = true;
        this.activity.refreshSeekBar();
        this.activity.updateRepeatIndicator(this.activity.getRepeatMode());
        // A paused player has its time label blinking through the ticker instead of advancing.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.progressTicker.startBlinking();
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist playlist = this.activity.audioService.getPlaylist();
            // A service with a null or empty playlist takes the screen's list, prepares it and
            // adopts the screen's repeat mode.
            if ((playlist == null) || (playlist.size() == 0)) {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.preparePlaylist();
                AudioService boundService = this.activity.audioService;
                Audio92866 activity2 = this.activity;
                boundService.setPlayMode(this.activity.getRepeatMode());
            } else if (this.activity.playlist.matches(playlist)) {
                this.activity.playlist = playlist;
                this.activity.audioService.preparePlaylist();
                AudioService boundService = this.activity.audioService;
                Audio92866 activity3 = this.activity;
                boundService.setPlayMode(this.activity.getRepeatMode());
                this.activity.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            this.activity.getRepeatMode();
            // The restore runs once now that the service exists, and the flag is cleared so a
            // later connect does not repeat it.
            if (this.activity.restorePending) {
                this.activity.applyPlaylist(this.activity.getListView());
                this.activity.restorePending = false;
            }
        }
        // This runs on every connect, even without a playlist, so the buttons follow the service's
        // real playing state.
        this.activity.updatePlayButtons(this.activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.connected = false;
    }
}
