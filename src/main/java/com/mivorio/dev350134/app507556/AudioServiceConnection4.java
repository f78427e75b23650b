package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection4 implements ServiceConnection {
    final Audio95159 activity;

    AudioServiceConnection4(Audio95159 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.audioServiceBound = true;
        this.activity.updatePlayerControls();
        Audio95159.access$4000();
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            Audio95159.access$6800(this.activity);
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist playlist = this.activity.audioService.getPlaylist();
            // An empty service takes this activity's playlist. A matching one is adopted instead,
            // so the activity and the adapter share the service's instance.
            if ((playlist == null) || (playlist.size() == 0)) {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.refreshPlaylist();
                AudioService boundService = this.activity.audioService;
                Audio95159 activity2 = this.activity;
                boundService.setOwnerTag(Audio95159.access$4800());
            } else if (this.activity.playlist.matches(playlist)) {
                this.activity.playlist = playlist;
                this.activity.audioService.refreshPlaylist();
                AudioService boundService = this.activity.audioService;
                Audio95159 activity3 = this.activity;
                boundService.setOwnerTag(Audio95159.access$4800());
                Audio95159.access$4800();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            Audio95159.access$4800();
            // A pending action waits until the service is bound and the playlist has been set.
            if (this.activity.hasPendingAction) {
                Audio95159.access$7600(this.activity);
                Audio95159.access$7700(this.activity);
            }
        }
        Audio95159.access$7100(this.activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // The service field is kept after disconnect. Callers test the bound flag as well as null.
        this.activity.audioServiceBound = false;
    }
}
