/*
 * On binding to the audio service, stores it, refreshes the indicators and seek bar, and starts
 * blinking if the service is paused. It then reconciles playlists. When the service holds a
 * non-empty playlist that matches the owner's, the owner adopts the service's copy. When the
 * service holds none, the owner's playlist is pushed to it. Either way, repeat mode is applied to
 * the service, and the play buttons follow the service's playing state. Disconnect only clears the
 * serviceConnected flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio129280ServiceConnection implements ServiceConnection {

    final Audio137057 owner;

    Audio129280ServiceConnection(Audio137057 audio129280) {
        owner = audio129280;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder binder) {
        owner.audioService = (AudioService) ((LocalBinder) binder).getService();
        owner.serviceConnected = true;
        owner.updateIndicators();
        owner.updateSeekBar();
        if (owner.audioService.getState() == PlayerState.Paused)
            owner.uiUpdater.startBlinking();
        if (owner.playlist != null && owner.audioService != null) {
            Playlist playlist = owner.audioService.getPlaylist();
            // A non-empty service playlist that does not match leaves both playlists as they are.
            if (playlist != null && playlist.size() != 0) {
                // the service holds a newer playlist: take it over
                if (owner.playlist.matches(playlist)) {
                    owner.playlist = playlist;
                    owner.audioService.refreshPlaylist();
                    owner.audioService.setRepeatMode(owner.getRepeatMode());
                    owner.getRepeatMode();
                    PlaylistAdapter playlistadapter = (PlaylistAdapter) owner.getListAdapter();
                    if (playlistadapter != null) {
                        playlistadapter.setPlaylist(playlist);
                    }
                }
            } else {
                owner.audioService.setPlaylist(owner.playlist);
                owner.audioService.refreshPlaylist();
                owner.audioService.setRepeatMode(owner.getRepeatMode());
            }
            owner.getRepeatMode();
            // The list view is refreshed only when syncPending is set, and it is
            // listRefreshPending that gets cleared afterwards.
            if (owner.syncPending) {
                owner.refreshList(owner.getListView());
                owner.listRefreshPending = false;
            }
        }
        owner.updatePlayButtons(owner.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        owner.serviceConnected = false;
    }
}
