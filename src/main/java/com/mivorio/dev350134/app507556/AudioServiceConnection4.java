/*
 * Connects the Audio137057 screen to AudioService. On connect it stores the service from the
 * LocalBinder, sets serviceConnected, updates the indicators, seek bar, ticker and play buttons,
 * and reconciles the playlists. A service with no playlist receives the screen's list. A matching
 * service list is adopted by both the screen and its adapter. Disconnect only clears
 * serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection4 implements ServiceConnection {
    final Audio137057 activity;

    AudioServiceConnection4(Audio137057 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The cast requires the binder to be a LocalBinder from a service in this process; any
        // other binder type throws ClassCastException.
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.serviceConnected = true;
        this.activity.updateIndicators();
        this.activity.updateSeekBar();
        // A paused player has its ticker stopped, so the shown position stays put.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.stopTicker();
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist playlist = this.activity.audioService.getPlaylist();
            // With a null or empty service playlist, the screen's list is installed and refreshed,
            // and the service takes the screen's repeat mode.
            if ((playlist == null) || (playlist.size() == 0)) {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.refreshPlaylist();
                AudioService boundService = this.activity.audioService;
                Audio137057 activity2 = this.activity;
                boundService.setRepeatMode(this.activity.getRepeatMode());
            } else if (this.activity.playlist.matches(playlist)) {
                this.activity.playlist = playlist;
                this.activity.audioService.refreshPlaylist();
                AudioService boundService = this.activity.audioService;
                Audio137057 activity3 = this.activity;
                boundService.setRepeatMode(this.activity.getRepeatMode());
                this.activity.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            this.activity.getRepeatMode();
            // A pending sync refreshes the list view now that the service is bound.
            if (this.activity.syncPending) {
                this.activity.refreshList(this.activity.getListView());
                this.activity.listRefreshPending = false;
            }
        }
        // This runs on every connect, with or without a playlist, so the buttons show the
        // service's actual playing state.
        this.activity.updatePlayButtons(this.activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceConnected = false;
    }
}
