/*
 * Connects Audio96528 to the bound AudioService: stores it, refreshes the seek bar, indicators and
 * play buttons, and reconciles playlists. A service with no or an empty playlist takes the
 * activity's. A service holding the same tracks gives the activity its own Playlist instance, and
 * the list adapter switches to it too. A list refresh flagged before the connection is performed
 * here once and the flag is cleared.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionB2 implements ServiceConnection {
    final Audio96528 activity;

    PlayerServiceConnectionB2(Audio96528 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.serviceConnected = true;
        this.activity.updateSeekBar();
        Audio96528.updateIndicators(this.activity);
        // A paused service needs no progress ticker, so it is stopped right after the seek bar
        // update.
        if (this.activity.audioService.getPlayerState() == PlayerState.Paused) {
            Audio96528.stopProgressTicker(this.activity);
        }
        // audioService was just assigned, so in practice only a null playlist skips this block.
        if (this.activity.playlist != null && this.activity.audioService != null) {
            Playlist servicePlaylist = this.activity.audioService.getPlaylist();
            if (servicePlaylist == null || servicePlaylist.size() == 0) {
                // The service has nothing loaded yet, so hand it this playlist.
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.notifyPlaylistChanged();
                this.activity.audioService.setPlaybackMode(this.activity.getRepeatMode());
            } else if (this.activity.playlist.hasSameTracks(servicePlaylist)) {
                // From here the activity and the service hold the same Playlist object, so changes
                // made through either are seen by both.
                this.activity.playlist = servicePlaylist;
                this.activity.audioService.notifyPlaylistChanged();
                this.activity.audioService.setPlaybackMode(this.activity.getRepeatMode());
                this.activity.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(servicePlaylist);
                }
            }
            this.activity.getRepeatMode();
            // The flag is cleared only after refreshList has run.
            if (this.activity.listNeedsRefresh) {
                Audio96528.refreshList(this.activity, this.activity.getListView());
                Audio96528.clearListNeedsRefresh(this.activity);
            }
        }
        // Runs even when the activity has no playlist, so the play buttons follow the service
        // state on each connect.
        Audio96528.setPlayButtons(this.activity, this.activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        this.activity.serviceConnected = false;
    }
}
