/*
 * Connects the owner activity to AudioService and brings its UI and playlist in line with the
 * service. It stores the service, refreshes the seek bar and the shuffle and repeat icons, and
 * stops the progress indicator if playback is paused. It then either hands the owner's playlist to
 * an empty service or adopts the service's playlist when the tracks match. Finally it runs any
 * deferred list refresh and sets the play/pause buttons.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PrimaryPlayerConnection implements ServiceConnection {
    final Audio102455 owner;

    PrimaryPlayerConnection(Audio102455 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes a LocalBinder wrapping an AudioService; the cast fails for any other binder.
        owner.audioService = (AudioService) ((LocalBinder) service).getService();
        owner.serviceBound = true;

        owner.updateSeekBar();

        owner.updateShuffleIcon(owner.getShuffleMode());
        owner.updateRepeatIcon(owner.getRepeatMode());

        if (owner.audioService.getPlayerState() == PlayerState.Paused) {
            owner.progressIndicator.stop();
        }

        if (owner.playlist != null && owner.audioService != null) {
            Playlist p2 = owner.audioService.getPlaylist();
            // The service has no tracks, so the owner's playlist becomes the service's. The repeat
            // mode is pushed along with it.
            if (p2 == null || p2.size() == 0) {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.onPlaylistChanged();
                owner.audioService.setRepeatMode(owner.getRepeatMode());
            } else if (owner.playlist.hasSameTracks(p2)) {
                owner.playlist = p2;
                owner.audioService.onPlaylistChanged();
                owner.audioService.setRepeatMode(owner.getRepeatMode());

                owner.getRepeatMode();

                PlaylistAdapter adapter = (PlaylistAdapter) owner.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(p2);
                }
            }

            owner.getRepeatMode();

            // A list refresh deferred until the service was bound runs now, and the flag is
            // cleared so it runs once.
            if (owner.pendingSync) {
                owner.updateListAdapter(owner.getListView());
                owner.pendingSync = false;
            }
        }

        owner.updatePlayPauseButtons(owner.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        // Only the bound flag is cleared; owner.audioService keeps its last reference.
        owner.serviceBound = false;
    }
}
