/*
 * Binds the player to the audio service and reconciles the two sides once the service connects. It
 * stores the service, refreshes the indicators, seek bar and play buttons, and stops the ticker if
 * playback is paused. If the service already holds a non-empty playlist from the same source, the
 * player adopts that list and pushes its repeat mode. Otherwise the player's own playlist is
 * handed to the service. Disconnecting only clears the connected flag and leaves the service
 * reference in place.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection94219 implements ServiceConnection
{
	final Audio137057 player;
	
	AudioServiceConnection94219(Audio137057 player)
	{
		this.player = player;
	}
	
	public final void onServiceConnected(ComponentName classname, IBinder service)
	{
		// The binder must be a LocalBinder; any other binder type throws ClassCastException here.
		player.audioService = (AudioService)((LocalBinder)service).getService();
		player.serviceConnected = true;
		player.updateIndicators();
		player.updateSeekBar();
        if (player.audioService.getState() == PlayerState.Paused) { 
            player.stopTicker(); 
        }
        if (player.playlist != null && player.audioService != null)
        {
            Playlist playlist = player.audioService.getPlaylist();
            // A missing service playlist and an empty one are handled the same way: the player's
            // list is sent to the service.
            if (playlist != null && playlist.size() != 0) 
            {
	            if(player.playlist.hasSameSource(playlist)) {
		            player.playlist = playlist;
		            player.audioService.syncPlaylist();
		            player.audioService.setRepeatMode(player.getRepeatMode());
		            player.getRepeatMode();
		            PlaylistAdapter adapter = (PlaylistAdapter)player.getListAdapter();
		            if (adapter != null) { adapter.setPlaylist(playlist); }
	            }
			} else {
            	player.audioService.setPlaylist(player.playlist);
            	player.audioService.syncPlaylist();
            	player.audioService.setRepeatMode(player.getRepeatMode()); 
            }
            player.getRepeatMode();
            if (player.syncPending) { player.refreshList(player.getListView()); player.listRefreshPending = false;}
        }
	player.updatePlayButtons(player.audioService.isPlaying());
	}

	public final void onServiceDisconnected(ComponentName classname)
	{
		player.serviceConnected = false;
	}
}
