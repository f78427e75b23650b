package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On binding, syncs the playlist between this screen and the audio service and refreshes the
 * controls.
 */
final class Audio129280ServiceConnection implements ServiceConnection {

    final Audio129280 owner;

    Audio129280ServiceConnection(Audio129280 audio129280) {
        owner = audio129280;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder binder) {
        owner.audioService = (AudioService) ((LocalBinder) binder).getService();
        owner.serviceBound = true;
        owner.updateControls();
        Audio129280.access$4000();
        if (owner.audioService.getState() == PlayerState.Paused)
            Audio129280.access$6800(owner);
        // The audio service is checked again although it was cast just above.
        if (owner.playlist != null && owner.audioService != null) {
            Playlist playlist = owner.audioService.getPlaylist();
            // If the service has no playlist or an empty one, it is given this screen's playlist
            // instead.
            if (playlist != null && playlist.getCount() != 0) {
                // the service holds a newer playlist: take it over
                if (owner.playlist.needsUpdateFrom(playlist)) {
                    owner.playlist = playlist;
                    owner.audioService.refreshPlaylist();
                    owner.audioService.setCacheAvailable(Audio129280.access$4800());
                    Audio129280.access$4800();
                    PlaylistAdapter playlistadapter = (PlaylistAdapter) owner.getListAdapter();
                    if (playlistadapter != null) {
                        playlistadapter.setPlaylist(playlist);
                    }
                }
            } else {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.refreshPlaylist();
                owner.audioService.setCacheAvailable(Audio129280.access$4800());
            }
            Audio129280.access$4800();
            if (owner.playlistDisplayed) {
                Audio129280.access$7600(owner);
                Audio129280.access$7700(owner);
            }
        }
        Audio129280.access$7100(owner);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        // The service reference is kept after disconnect; only the bound flag is cleared.
        owner.serviceBound = false;
    }
}
