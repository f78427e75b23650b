package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * On binding, this adopts the service's playlist or hands ours to the service, then tells the
 * screen the services are ready.
 */
final class AudioServiceConnection5 implements ServiceConnection {
    final PlayerScreen player;

    AudioServiceConnection5(PlayerScreen player) {
        this.player = player;
    }

    @Override
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        player.audioService = (AudioService)((LocalBinder)ibinder).getService();
        player.serviceBound = true;
        player.refreshBinding();
        com.mivorio.dev350134.app507556.PlayerScreen.refreshUi();
        if(player.audioService.getState() == PlayerState.Paused)
            com.mivorio.dev350134.app507556.PlayerScreen.resumePlayback(player);
        if(player.playlist != null && player.audioService != null)
        {
            Playlist playlist = player.audioService.getPlaylist();
            // An empty or missing service playlist gets ours and starts playing.
            if(playlist == null || playlist.size() == 0)
            {
                player.audioService.setPlaylist(player.playlist);
                player.audioService.play();
                player.audioService.setMode(com.mivorio.dev350134.app507556.PlayerScreen.currentRepeatMode());
            } else
            if(player.playlist.matches(playlist))
            {
                player.playlist = playlist;
                player.audioService.play();
                player.audioService.setMode(com.mivorio.dev350134.app507556.PlayerScreen.currentRepeatMode());
                com.mivorio.dev350134.app507556.PlayerScreen.currentRepeatMode();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)player.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            com.mivorio.dev350134.app507556.PlayerScreen.currentRepeatMode();
            // The state is saved and then restored straight away, so it is applied on top of what
            // the service now holds.
            if(player.resumeOnConnect)
            {
                com.mivorio.dev350134.app507556.PlayerScreen.saveState(player);
                com.mivorio.dev350134.app507556.PlayerScreen.restoreState(player);
            }
        }
        com.mivorio.dev350134.app507556.PlayerScreen.onServicesReady(player);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname)
    {
        player.serviceBound = false;
    }
}
