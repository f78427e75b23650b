/*
 * Hooks the activity up to the playback service once it binds: stores the service, refreshes the
 * seek bar, repeat indicator and play buttons, and starts blinking if playback is paused. It then
 * reconciles playlists. A missing or empty service playlist receives the activity's playlist, and
 * a matching one replaces the activity's own, so both refer to one object.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltPlayerServiceConnection2 implements ServiceConnection {
    final Audio92866 activity;

    AltPlayerServiceConnection2(Audio92866 activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        this.activity.audioService = ((AudioService) ((LocalBinder) binder).getService());
        this.activity.connected = true;
        this.activity.refreshSeekBar();
        this.activity.updateRepeatIndicator(this.activity.getRepeatMode());
        // Only the Paused state starts the blinking of the current time through progressTicker;
        // other states leave the ticker alone.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.progressTicker.startBlinking();
        }
        // audioService was set just above, so in practice a null activity playlist is what skips
        // the reconciliation.
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist servicePlaylist = this.activity.audioService.getPlaylist();
            if ((servicePlaylist == null) || (servicePlaylist.size() == 0)) {
                // The service has no tracks yet, hand it this screen's playlist
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.setPlayMode(this.activity.getRepeatMode());
            } else if (this.activity.playlist.matches(servicePlaylist)) {
                // On a match the activity adopts the service's playlist instance, and the list
                // adapter is pointed at the same instance, so the list reflects the service's
                // tracks.
                this.activity.playlist = servicePlaylist;
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.setPlayMode(this.activity.getRepeatMode());
                this.activity.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null)
                    adapter.setPlaylist(servicePlaylist);
            }
            this.activity.getRepeatMode();
            // A pending restore is applied to the list view only once a service exists, and the
            // flag is then cleared so it runs once.
            if (this.activity.restorePending) {
                this.activity.applyPlaylist(this.activity.getListView());
                this.activity.restorePending = false;
            }
        }
        // Play buttons follow the service's real playing state, whichever reconciliation branch
        // ran.
        this.activity.updatePlayButtons(this.activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName name) {
        // Only the connected flag is cleared; audioService keeps its last reference.
        this.activity.connected = false;
    }
}
