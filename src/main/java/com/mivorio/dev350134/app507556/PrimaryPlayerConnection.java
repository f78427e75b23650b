package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player service to this screen and reconciles the screen's playlist with whatever
 * playlist the service already holds.
 */
final class PrimaryPlayerConnection implements ServiceConnection {
    final Audio76101 owner;

    PrimaryPlayerConnection(Audio76101 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // The binder is assumed to be a LocalBinder for an AudioService; any other binder throws
        // ClassCastException here.
        owner.audioService = (AudioService) ((LocalBinder) service).getService();
        owner.serviceBound = true;

        owner.updateSeekBar();

        Audio76101.refreshPlayerState();

        if (owner.audioService.getPlayerState() == PlayerState.Paused) {
            Audio76101.onPlaybackPaused(owner);
        }

        // The audioService check only guards the block; it was just assigned above.
        if (owner.playlist != null && owner.audioService != null) {
            Playlist p2 = owner.audioService.getPlaylist();
            // An empty or missing service playlist is replaced by ours; a service playlist with
            // the same tracks is adopted instead, so its state is kept.
            if (p2 == null || p2.size() == 0) {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.onPlaylistChanged();
                owner.audioService.setPlaylistFileName(Audio76101.getPlaylistFileName());
            } else if (owner.playlist.hasSameTracks(p2)) {
                owner.playlist = p2;
                owner.audioService.onPlaylistChanged();
                owner.audioService.setPlaylistFileName(Audio76101.getPlaylistFileName());

                Audio76101.getPlaylistFileName();

                PlaylistAdapter adapter = (PlaylistAdapter) owner.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(p2);
                }
            }

            Audio76101.getPlaylistFileName();

            // Auto-play is applied once, then cleared so a reconnect does not start playback
            // again.
            if (owner.pendingAutoPlay) {
                Audio76101.applyPendingAutoPlay(owner);
                Audio76101.clearPendingAutoPlay(owner);
            }
        }

        Audio76101.updateControls(owner);
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        owner.serviceBound = false;
    }
}
