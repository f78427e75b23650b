/*
 * Connects an Audio102380 activity to its AudioService and merges the two playlists. On connect it
 * keeps the service from the LocalBinder and sets serviceBound. It refreshes the seek bar and mode
 * indicators, starts blinking when the service is paused, reconciles the playlist, and ends by
 * setting the play buttons from isPlaying(). On disconnect only serviceBound is cleared.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection22 implements ServiceConnection {
    final Audio102380 activity;

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // This cast only works when the binder is the app's LocalBinder wrapping an
        // AudioService.
        this.activity.audioService = ((AudioService)((LocalBinder)binder).getService());
        this.activity.serviceBound = true;
        this.activity.updateSeekBar();
        this.activity.updateModeIndicators();
        // Blinking starts only for Paused; other player states leave the label untouched.
        if (this.activity.audioService.getPlayerState() == PlayerState.Paused) {
            this.activity.startBlinking();
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist servicePlaylist = this.activity.audioService.getPlaylist();
            // When the service already has a non-empty playlist, the activity takes the service's
            // instance only if matches() accepts it, otherwise nothing changes. A null or empty
            // service playlist is filled from the activity's list.
            if ((servicePlaylist != null) && (servicePlaylist.size() != 0)) {
                if (this.activity.playlist.matches(servicePlaylist)) {
                    // From here the activity, service and adapter share one Playlist object.
                    this.activity.playlist = servicePlaylist;
                    this.activity.audioService.refreshPlaylist();
                    AudioService service = this.activity.audioService;
                    service.setMode(this.activity.getRepeatMode());
                    this.activity.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter)this.activity.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(servicePlaylist);
                    }
                }
            } else {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.refreshPlaylist();
                AudioService service = this.activity.audioService;
                service.setMode(this.activity.getRepeatMode());
            }
            this.activity.getRepeatMode();
            // Checked only when the activity has a playlist; once the list view is updated the
            // flag is reset, so a later connect does not repeat the update.
            if (this.activity.needsListRefresh) {
                this.activity.updateListView(this.activity.getListView());
                this.activity.needsListRefresh = false;
            }

        }
        // Reached on every connect, whichever playlist path ran.
        this.activity.updatePlayButtons(this.activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceBound = false;
    }

    AudioServiceConnection22(Audio102380 activity) {
        this.activity = activity;
    }
}
