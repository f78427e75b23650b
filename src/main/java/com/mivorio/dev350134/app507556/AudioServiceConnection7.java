package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection7 implements ServiceConnection
{
	final Audio98696 player;

	AudioServiceConnection7(Audio98696 audio98696)
	{
		player = audio98696;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		player.audioService = (AudioService)((LocalBinder)ibinder).getService();
		player.serviceBound = true;
		player.updateControls();
		Audio98696.access$4000();
		// A service already paused brings this screen into its paused state on connect.
		if (player.audioService.getState() == PlayerState.Paused)
			Audio98696.access$6800(player);
		if (player.playlist != null && player.audioService != null)
		{
			Playlist playlist = player.audioService.getPlaylist();
			// An empty or missing service playlist is replaced with this screen's playlist.
			if (playlist == null || playlist.size() == 0)
			{
				player.audioService.setPlaylist(player.playlist);
				player.audioService.syncPlaylist();
				player.audioService.setOptions(Audio98696.access$4800());
			} else
			if (player.playlist.hasSameTracks(playlist))
			{
				player.playlist = playlist;
				player.audioService.syncPlaylist();
				player.audioService.setOptions(Audio98696.access$4800());
				Audio98696.access$4800();
				PlaylistAdapter playlistadapter = (PlaylistAdapter)player.getListAdapter();
				if (playlistadapter != null)
					playlistadapter.setPlaylist(playlist);
			}
			Audio98696.access$4800();
			// Autostart runs only when a playlist exists.
			if (player.autoStart)
			{
				Audio98696.access$7600(player);
				Audio98696.access$7700(player);
			}
		}
		// Runs on every connect, whether or not a playlist exists.
		Audio98696.access$7100(player);
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		player.serviceBound = false;
	}
}
