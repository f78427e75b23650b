/*
 * Handles the player service binding. On connect it stores the service, refreshes the seek bar and
 * the mode indicators, and starts the time blinking if the player is paused. It then reconciles
 * the activity's playlist with the service's playlist and sets the play and pause buttons. On
 * disconnect only serviceConnected is cleared, and audioService keeps its reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerConnection implements ServiceConnection {
    final Audio132631 activity;

    PlayerConnection(Audio132631 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder)service;
        this.activity.audioService = (AudioService)binder.getService();
        this.activity.serviceConnected = true;
        this.activity.updateSeekBar();
        this.activity.updateModeIndicators();
        
        // When playback is paused, timeUpdater makes the time display blink.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.timeUpdater.startBlinking();
        }

        if (this.activity.playlist != null && this.activity.audioService != null) {
            Playlist serviceList = this.activity.audioService.getPlaylist();
            // A null or empty service list falls to the else branch. A non-empty list that doesn't
            // match is left alone, so the service and the display keep separate lists.
            if (serviceList != null && serviceList.size() != 0) {
                // Adopt the service's playlist when it matches the displayed one
                if (this.activity.playlist.matches(serviceList)) {
                    this.activity.playlist = serviceList;
                    // Reload comes before setting the repeat mode so the saved mode applies to
                    // the newly adopted list.
                    this.activity.audioService.reload();
                    this.activity.audioService.setRepeatMode(this.activity.getRepeatMode());
                    RepeatMode startPos = this.activity.getRepeatMode();
                    // The adapter may be absent, so the null check skips the refresh rather than
                    // failing.
                    PlaylistAdapter adapter = (PlaylistAdapter)this.activity.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(serviceList);
                    }
                }
            } else {
                // The service has no playlist yet, so hand it the displayed one
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.reload();
                this.activity.audioService.setRepeatMode(this.activity.getRepeatMode());
                RepeatMode startPos = this.activity.getRepeatMode();
            }
            RepeatMode pos = this.activity.getRepeatMode();
            // A pending restore rebuilds the list adapter once. The flag is then cleared, so later
            // reconnects skip the rebuild.
            if (this.activity.needsPlaybackRestore) {
                this.activity.updateListAdapter(this.activity.getListView());
                this.activity.needsPlaybackRestore = false;
            }
        }
        // Runs on every connect, even when the activity has no playlist.
        this.activity.updatePlayPauseButtons(this.activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        this.activity.serviceConnected = false;
    }
}
