/*
 * Binds the activity to the playback service and aligns the activity's playlist with the
 * service's. On connect it stores the service from the local binder, marks it bound, updates the
 * seek bar and mode indicators, and starts the time blink if playback is paused. A matching
 * non-empty service playlist replaces the activity's own and is handed to the list adapter; an
 * empty or missing one is replaced by the activity's playlist. Disconnecting only clears the bound
 * flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio96553PlaybackConnection
implements ServiceConnection {
    final Audio96553 activity;

    Audio96553PlaybackConnection(Audio96553 audio) {
        this.activity = audio;
    }

    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.serviceBound = true;
        this.activity.updateSeekBar();
        Audio96553.updateModeIndicators(this.activity);
        // A paused player on connect makes the current-time display blink.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            Audio96553.startTimeBlink(this.activity);
        }
        // The rest of the reconciliation needs an activity playlist; without one, only the
        // play/pause state below is updated.
        if (this.activity.playlist != null && this.activity.audioService != null) {
            Playlist playlist = this.activity.audioService.getPlaylist();
            // The service already holds a non-empty playlist, so it wins when it matches the
            // activity's; a mismatch changes nothing.
            if (playlist != null && playlist.size() != 0) {
                if (this.activity.playlist.matches(playlist)) {
                    this.activity.playlist = playlist;
                    this.activity.audioService.preparePlaylist();
                    this.activity.audioService.setMode(this.activity.getRepeatMode());
                    this.activity.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(playlist);
                    }
                }
            } else {
                // The service has no usable playlist, so it takes the activity's, prepares it and
                // gets the activity's repeat mode.
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.setMode(this.activity.getRepeatMode());
            }
            this.activity.getRepeatMode();
            // A deferred list refresh is done once here, after the service is bound, and then
            // cleared.
            if (this.activity.needsListRefresh) {
                Audio96553.refreshListAdapter(this.activity, this.activity.getListView());
                Audio96553.clearNeedsListRefresh(this.activity);
            }
        }
        // The play/pause controls reflect whether the service is playing right now.
        Audio96553.showPlayPauseState(this.activity, this.activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName className) {
        this.activity.serviceBound = false;
    }
}
