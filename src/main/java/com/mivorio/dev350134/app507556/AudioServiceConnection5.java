/*
 * Binds an Audio95899 screen to the audio playback service. On connect it stores the service,
 * refreshes the seek bar, mode icons and play/pause buttons, and reconciles the screen's playlist
 * with the service's. On disconnect it only clears serviceBound and leaves audioService as it was.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection5 implements ServiceConnection {
    final Audio95899 player;

    AudioServiceConnection5(Audio95899 player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The binder is cast to LocalBinder, so this connection works only with a service running
        // in the same process.
        player.audioService = (AudioService)((LocalBinder)ibinder).getService();
        player.serviceBound = true;
        player.updateSeekBar();
        player.updateModeIcons();
        if(player.audioService.getState() == PlayerState.Paused)
            player.stopControlsAnimation();
        // Playlist reconciliation happens only when the screen already has its own playlist.
        if(player.playlist != null && player.audioService != null)
        {
            Playlist playlist = player.audioService.getPlaylist();
            // An absent or empty service playlist is replaced by the screen's. A matching one is
            // adopted, so both sides share the service's instance. A different non-empty one is
            // left untouched.
            if(playlist == null || playlist.size() == 0)
            {
                player.audioService.setPlaylist(player.playlist);
                player.audioService.preparePlaylist();
                player.audioService.setRepeatMode(player.getRepeatMode());
            } else
            if(player.playlist.matches(playlist))
            {
                player.playlist = playlist;
                player.audioService.preparePlaylist();
                player.audioService.setRepeatMode(player.getRepeatMode());
                player.getRepeatMode();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)player.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            player.getRepeatMode();
            // The deferred list refresh runs here, after reconciliation, and only when the screen
            // has a playlist; clearing the flag makes it run once per request.
            if(player.needsPlaylistSync)
            {
                player.refreshListView(player.getListView());
                player.needsPlaylistSync = false;
            }
        }
        player.updatePlayPauseButtons(player.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        player.serviceBound = false;
    }
}
