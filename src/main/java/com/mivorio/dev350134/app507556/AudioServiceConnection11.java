/*
 * Connects an Audio100317 activity to its AudioService and reconciles the activity's playlist with
 * the service's. On connect it stores the service from the LocalBinder and flags the connection.
 * It then refreshes the seek bar and mode indicators, starts the time blink if the service is
 * paused, syncs the playlist, and last sets the play/pause buttons from isPlaying(). On disconnect
 * only serviceConnected is cleared.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection11 implements ServiceConnection {
    final Audio100317 activity;

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // This cast only works when the binder is the app's LocalBinder wrapping an
        // AudioService.
        this.activity.audioService = ((AudioService)((LocalBinder)binder).getService());
        this.activity.serviceConnected = true;
        this.activity.updateSeekBar();
        Audio100317.updateModeIndicators(this.activity);
        // Only the Paused state starts the blink here; any other state leaves the time label as it
        // is.
        if (this.activity.audioService.getPlayerState() == PlayerState.Paused) {
            Audio100317.startTimeBlink(this.activity);
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist servicePlaylist = this.activity.audioService.getPlaylist();
            // A non-empty service playlist is adopted only when matches() accepts it against the
            // activity's list; on a mismatch neither side changes. A null or empty service
            // playlist is replaced by the activity's list instead.
            if ((servicePlaylist != null) && (servicePlaylist.size() != 0)) {
                if (this.activity.playlist.matches(servicePlaylist)) {
                    // After this the activity, the service and the list adapter all hold the same
                    // Playlist instance.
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
            // Read only when the activity has a playlist, so with a null playlist the pending
            // refresh flag stays set; after the list view is refreshed, clearPlaylistSync is
            // called.
            if (this.activity.needsPlaylistSync) {
                Audio100317.refreshListView(this.activity, this.activity.getListView());
                Audio100317.clearPlaylistSync(this.activity);
            }

        }
        // Runs on every connect, whichever playlist branch was taken.
        Audio100317.setPlayPauseButtons(this.activity, this.activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceConnected = false;
    }

    AudioServiceConnection11(Audio100317 activity) {
        this.activity = activity;
    }
}
