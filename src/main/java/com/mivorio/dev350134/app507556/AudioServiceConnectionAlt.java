/*
 * Connects an Audio132631 screen to the audio service. On connect it keeps the service reference,
 * marks it connected, refreshes the seek bar, mode indicators and play/pause buttons, and aligns
 * the screen's playlist with the service's. On disconnect only serviceConnected is cleared and the
 * service reference stays.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnectionAlt implements ServiceConnection {
    final Audio132631 player;

    AudioServiceConnectionAlt(Audio132631 player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // Casting to LocalBinder ties this connection to a service in the same process.
        player.audioService = (AudioService)((LocalBinder)ibinder).getService();
        player.serviceConnected = true;
        player.updateSeekBar();
        player.updateModeIndicators();
        if(player.audioService.getState() == PlayerState.Paused)
            player.timeUpdater.startBlinking();
        if(player.playlist != null && player.audioService != null)
        {
            Playlist playlist = player.audioService.getPlaylist();
            // A missing or empty service playlist is replaced by ours.
            if(playlist == null || playlist.size() == 0)
            {
                player.audioService.setPlaylist(player.playlist);
                player.audioService.reload();
                player.audioService.setMode(player.getRepeatMode());
            } else
            if(player.playlist.matches(playlist))
            {
                // For a matching playlist the screen switches to the service's instance, and the
                // adapter is pointed at it too. A non-empty playlist that does not match is left
                // alone on both sides.
                player.playlist = playlist;
                player.audioService.reload();
                player.audioService.setMode(player.getRepeatMode());
                player.getRepeatMode();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)player.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            player.getRepeatMode();
            // The pending restore runs once the playlist is set, then its flag is cleared.
            if(player.needsPlaybackRestore)
            {
                player.updateListAdapter(player.getListView());
                player.needsPlaybackRestore = false;
            }
        }
		// Play/pause buttons are set after reconciliation, and also when the screen has no
		// playlist.
		player.updatePlayPauseButtons(player.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        player.serviceConnected = false;
    }
}
