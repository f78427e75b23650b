package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltAudioServiceConnection implements ServiceConnection {
    final Audio95365 activity;

    AltAudioServiceConnection(Audio95365 audio) {
        this.activity = audio;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.audioServiceBound = true;
        this.activity.updatePlayerControls();
        Audio95365.access$4000();
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            Audio95365.access$6800(this.activity);
        }
        if ((this.activity.playlist != null) && (this.activity.audioService != null)) {
            Playlist playlist = this.activity.audioService.getPlaylist();
            // An empty service adopts this playlist. A matching one replaces the activity's copy
            // and the adapter's list.
            if ((playlist == null) || (playlist.size() == 0)) {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.refreshPlaylist();
                AudioService boundService = this.activity.audioService;
                Audio95365 activity2 = this.activity;
                boundService.setOwnerTag(Audio95365.access$4800());
            } else if (this.activity.playlist.matches(playlist)) {
                this.activity.playlist = playlist;
                this.activity.audioService.refreshPlaylist();
                AudioService boundService = this.activity.audioService;
                Audio95365 activity3 = this.activity;
                boundService.setOwnerTag(Audio95365.access$4800());
                Audio95365.access$4800();
                PlaylistAdapter adapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(playlist);
                }
            }
            Audio95365.access$4800();
            // The pending action runs only after the playlist is settled.
            if (this.activity.hasPendingAction) {
                Audio95365.access$7600(this.activity);
                Audio95365.access$7700(this.activity);
            }
        }
        Audio95365.access$7100(this.activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName name) {
        // Only the flag is cleared. The service reference remains.
        this.activity.audioServiceBound = false;
    }
}
