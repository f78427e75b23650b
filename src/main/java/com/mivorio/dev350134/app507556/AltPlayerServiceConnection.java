/*
 * Handles binding to AudioService for Audio137057. On connect it stores the service, sets
 * serviceConnected, refreshes the indicators and seek bar, starts blinking when playback is
 * paused, reconciles playlists, and finally updates the play buttons from isPlaying(). Reconciling
 * runs in one of two directions. If the service holds a non-empty playlist that isSameAs the local
 * one, the local reference is swapped for the service's instance and the adapter is pointed at it.
 * If the service has no playlist or an empty one, the local playlist is handed to it. Disconnect
 * only clears serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Callback for the service binding
final class AltPlayerServiceConnection implements ServiceConnection {

    final Audio137057 activity;

    AltPlayerServiceConnection(Audio137057 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void onServiceConnected(ComponentName classname, IBinder ibinder) {
        activity.audioService = (AudioService) ((com.mivorio.dev350134.app507556.LocalBinder) ibinder).getService();
        activity.serviceConnected = true;
        activity.updateIndicators();
        activity.updateSeekBar();
        if(activity.audioService.getPlayerState() == com.mivorio.dev350134.app507556.PlayerState.Paused)
        {
            activity.uiUpdater.startBlinking();
        }
        // With no local playlist the whole reconciliation is skipped, but the play buttons below
        // are still updated.
        if(activity.playlist != null && activity.audioService != null) {
            Playlist playlist = activity.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0) {
                // A non-empty service playlist that is not the same as the local one is left
                // untouched on both sides.
                if(activity.playlist.isSameAs(playlist)) {
                    activity.playlist = playlist;
                    activity.audioService.onPlaylistChanged();
                    activity.audioService.setRepeatMode(activity.getRepeatMode());
                    activity.getRepeatMode();
                    com.mivorio.dev350134.app507556.PlaylistAdapter playlistadapter = (com.mivorio.dev350134.app507556.PlaylistAdapter)activity.getListAdapter();
                    if(playlistadapter != null)
                    {
                        playlistadapter.setPlaylist(playlist);
                    }
                }
            } else {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.onPlaylistChanged();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
            }
            activity.getRepeatMode();
            if(activity.syncPending) {
                activity.refreshList(activity.getListView());
                activity.listRefreshPending = false;
            }
        }
        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        activity.serviceConnected = false;
    }
}
