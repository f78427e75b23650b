package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Receives the binder from the audio service after we have bound to it.
 */
final class PlayerServiceConnection2 implements ServiceConnection {
    private final Audio93300 owner;

    PlayerServiceConnection2(final Audio93300 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder rawBinder) {
        // The binder is assumed to be a LocalBinder whose service is an AudioService; any other
        // type fails the cast.
        owner.audioService = (AudioService) ((LocalBinder) rawBinder).getService();
        owner.serviceBound = true;

        owner.updateServiceState();
        Audio93300.updatePlayerState();

        // A paused service is shown as paused right after the bind.
        if (owner.audioService.getState() == PlayerState.Paused) {
            owner.showPausedState();
        }

        if (owner.playlist != null && owner.audioService != null) {
            //client has a loaded playlist
            Playlist svcPlaylist = owner.audioService.getPlaylist();
            // An empty service playlist takes the client's playlist and play mode.
            if (svcPlaylist == null || svcPlaylist.size() == 0) {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.preparePlaylist();
                owner.audioService.setPlayMode(Audio93300.getPlayMode());
            } else if (owner.playlist.differsFrom(svcPlaylist)) {
                //take over the service's playlist
                owner.playlist = svcPlaylist;
                owner.audioService.preparePlaylist();
                owner.audioService.setPlayMode(Audio93300.getPlayMode());
                Audio93300.getPlayMode();

                PlaylistAdapter pListAdap = (PlaylistAdapter) owner.getListAdapter();
                if (pListAdap != null) {
                    pListAdap.setPlaylist(svcPlaylist);
                }
            }

            Audio93300.getPlayMode();
            // Auto play starts only when the client has a playlist.
            if (owner.autoPlay) {
                owner.startPlayback();
                owner.startProgressUpdates();
            }
        }

        owner.updatePlayerControls();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        // Only the bound flag is cleared; the service reference is kept.
        owner.serviceBound = false;
    }
}
