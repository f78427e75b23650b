package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player screen to the audio service and reconciles the two playlists once the binder
 * arrives.
 */
final class PlayerServiceConnection11 implements ServiceConnection {
    final Audio132617 activity;

    PlayerServiceConnection11(Audio132617 activity) {
        this.activity = activity;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder) {
        // The binder must be a LocalBinder serving an AudioService; any other binder fails here
        // with a ClassCastException.
        this.activity.audioService = ((AudioService) ((LocalBinder) binder).getService());
        this.activity.audioServiceBound = true;
        this.activity.onAudioServiceBound();
        Audio132617.access$4000();
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            Audio132617.access$6800(this.activity);
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist servicePlaylist = this.activity.audioService.getPlaylist();
            if ((servicePlaylist == null) || (servicePlaylist.getTrackCount() == 0)) {
                // The service has no tracks yet, hand it this screen's playlist
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.applySettings(Audio132617.access$4800());
            } else if (this.activity.playlist.differsFrom(servicePlaylist)) {
                this.activity.playlist = servicePlaylist;
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.applySettings(Audio132617.access$4800());
                Audio132617.access$4800();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null)
                    adapter.setPlaylist(servicePlaylist);
            }
            Audio132617.access$4800();
            if (this.activity.autoPlay) {
                Audio132617.access$7600(this.activity);
                Audio132617.access$7700(this.activity);
            }
        }
        Audio132617.access$7100(this.activity);
    }

    public final void onServiceDisconnected(ComponentName name) {
        // Only the bound flag is cleared; audioService keeps its last reference.
        this.activity.audioServiceBound = false;
    }
}
