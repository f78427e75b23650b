/*
 * Handles binding to AudioService for Audio95899. On connect it stores the service, sets
 * serviceBound, refreshes the seek bar and mode icons, and stops the controls animation when
 * playback is paused. It then reconciles playlists and finally updates the play/pause buttons from
 * isPlaying(). If the service holds a non-empty playlist that matches the local one, the local
 * reference is swapped for the service's instance and the adapter is pointed at it. If the service
 * has no playlist or an empty one, the local playlist is handed to it. Disconnect only clears
 * serviceBound.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Callback for the service binding
final class PlayerServiceConnection10 implements ServiceConnection {

    final Audio95899 activity;

    PlayerServiceConnection10(Audio95899 Audio119246) {
        activity = Audio119246;
    }

    @Override
    public final void onServiceConnected(ComponentName classname, IBinder ibinder) {
        activity.audioService = (AudioService) ((com.mivorio.dev350134.app507556.LocalBinder) ibinder).getService();
        activity.serviceBound = true;
        activity.updateSeekBar();
        activity.updateModeIcons();
        if(activity.audioService.getPlayerState() == com.mivorio.dev350134.app507556.PlayerState.Paused)
        {
            activity.stopControlsAnimation();
        }
        // With no local playlist the reconciliation is skipped, but the play/pause buttons below
        // are still updated.
        if(activity.playlist != null && activity.audioService != null) {
            Playlist playlist = activity.audioService.getPlaylist();
            if(playlist != null && playlist.getCount() != 0) {
                // A non-empty service playlist that does not match is left untouched on both
                // sides.
                if(activity.playlist.matches(playlist)) {
                    activity.playlist = playlist;
                    activity.audioService.preparePlaylist();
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
                activity.audioService.preparePlaylist();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
            }
            activity.getRepeatMode();
            // Clearing the flag right after refreshListView makes the refresh happen once per
            // pending sync.
            if(activity.needsPlaylistSync) {
                activity.refreshListView(activity.getListView());
                activity.needsPlaylistSync = false;
            }
        }
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        activity.serviceBound = false;
    }
}
