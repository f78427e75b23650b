package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Reconciles the service's playlist with the screen's once binding completes.
 */
final class AudioServiceConnectionAlt implements ServiceConnection {
    final PlayerScreenAlt player;

    AudioServiceConnectionAlt(PlayerScreenAlt player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        player.audioService = (AudioService)((LocalBinder)ibinder).getService();
        player.serviceBound = true;
        player.refreshBinding();
        com.mivorio.dev350134.app507556.PlayerScreenAlt.refreshUi();
        if(player.audioService.getState() == PlayerState.Paused)
            PlayerScreenAlt.resumePlayback(player);
        if(player.playlist != null && player.audioService != null)
        {
            Playlist playlist = player.audioService.getPlaylist();
            // A missing or empty service playlist is replaced by ours, and playback starts.
            if(playlist == null || playlist.size() == 0)
            {
                player.audioService.setPlaylist(player.playlist);
                player.audioService.play();
                player.audioService.setMode(PlayerScreenAlt.currentRepeatMode());
            } else
            if(player.playlist.matches(playlist))
            {
                player.playlist = playlist;
                player.audioService.play();
                player.audioService.setMode(PlayerScreenAlt.currentRepeatMode());
                PlayerScreenAlt.currentRepeatMode();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)player.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            PlayerScreenAlt.currentRepeatMode();
            // Save followed by restore applies the saved state after the playlist is set.
            if(player.resumeOnConnect)
            {
                PlayerScreenAlt.saveState(player);
                PlayerScreenAlt.restoreState(player);
            }
        }
		PlayerScreenAlt.onServicesReady(player);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        player.serviceBound = false;
    }
}
