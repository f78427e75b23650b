/*
 * Connects the second activity to AudioService and syncs its UI and playlist. It stores the
 * service, updates the indicators and seek bar, and starts blinking if playback is paused. It then
 * gives the owner's playlist to an empty service, or adopts the service's playlist when
 * owner.playlist.matches it. Finally it runs a pending list refresh and sets the play buttons.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class SecondaryPlayerConnection implements ServiceConnection {
    final Audio137057 owner;

    SecondaryPlayerConnection(Audio137057 owner) {
        this.owner = owner;
    }

    @Override
    public final void onServiceConnected(ComponentName name, IBinder service) {
        // Assumes a LocalBinder wrapping an AudioService; the cast fails for any other binder.
        owner.audioService = (AudioService) ((LocalBinder) service).getService();
        owner.serviceConnected = true;

        owner.updateIndicators();

        owner.updateSeekBar();

        if (owner.audioService.getPlayerState() == PlayerState.Paused) {
            owner.uiUpdater.startBlinking();
        }

        if (owner.playlist != null && owner.audioService != null) {
            Playlist p2 = owner.audioService.getPlaylist();
            // An absent or empty service playlist is replaced by the owner's, and the repeat mode
            // is pushed with it.
            if (p2 == null
                    || p2.size() == 0) {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.onPlaylistChanged();
                owner.audioService.setRepeatMode(owner.getRepeatMode());
            } else if (owner.playlist.matches(p2)) {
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

            // When owner.syncPending is set, the list view is refreshed now that the service is
            // available.
            if (owner.syncPending) {
                owner.refreshList(owner.getListView());
                owner.listRefreshPending = false;
            }

        }

        owner.updatePlayButtons(owner.audioService.isPlaying());

    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        // Only the connected flag is cleared; owner.audioService still holds its last reference.
        owner.serviceConnected = false;
    }
}
