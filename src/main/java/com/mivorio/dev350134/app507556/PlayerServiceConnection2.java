/*
 * When the audio service connects, stores it, refreshes the seek bar and repeat indicator, and
 * reconciles playlists. An empty service takes the owner's playlist, while a service playlist that
 * matches the owner's replaces the owner's playlist and the adapter's. A pending restore runs
 * after this, and the play buttons then follow the service. Disconnecting clears only the
 * connected flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Receives the binder from the audio service after we have bound to it.
 */
final class PlayerServiceConnection2 implements ServiceConnection {
    private final Audio92866 owner;

    PlayerServiceConnection2(final Audio92866 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder rawBinder) {
        owner.audioService = (AudioService) ((LocalBinder) rawBinder).getService();
        owner.connected = true;

        owner.refreshSeekBar();
        owner.updateRepeatIndicator(owner.getRepeatMode());

        // A paused service starts the blinking through the owner's progressTicker.
        if (owner.audioService.getState() == PlayerState.Paused) {
            owner.progressTicker.startBlinking();
        }

        if (owner.playlist != null && owner.audioService != null) {
            //client has a loaded playlist
            Playlist svcPlaylist = owner.audioService.getPlaylist();
            // An absent or empty service playlist is filled from the owner's, then prepared and
            // given the current repeat mode.
            if (svcPlaylist == null || svcPlaylist.size() == 0) {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.preparePlaylist();
                owner.audioService.setPlayMode(owner.getRepeatMode());
            } else if (owner.playlist.matches(svcPlaylist)) {
                //take over the service's playlist
                owner.playlist = svcPlaylist;
                owner.audioService.preparePlaylist();
                owner.audioService.setPlayMode(owner.getRepeatMode());
                owner.getRepeatMode();

                PlaylistAdapter pListAdap = (PlaylistAdapter) owner.getListAdapter();
                if (pListAdap != null) {
                    pListAdap.setPlaylist(svcPlaylist);
                }
            }

            owner.getRepeatMode();
            // The restore runs once, only when a playlist exists, since the flag is cleared right
            // after applyPlaylist.
            if (owner.restorePending) {
                owner.applyPlaylist(owner.getListView());
                owner.restorePending = false;
            }
        }

        owner.updatePlayButtons(owner.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        owner.connected = false;
    }
}
