/*
 * On binding to the playback service, it stores the service and refreshes the seek bar, mode
 * indicators and play/pause buttons. It also reconciles playlists: an empty service playlist
 * receives the player's, while one with the same tracks replaces the player's own.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection7 implements ServiceConnection
{
	final Audio132631 player;

	AudioServiceConnection7(Audio132631 audio98696)
	{
		player = audio98696;
	}

	public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
	{
		player.audioService = (AudioService)((LocalBinder)ibinder).getService();
		player.serviceConnected = true;
		player.updateSeekBar();
		player.updateModeIndicators();
		// A paused service starts the time display blinking.
		if (player.audioService.getState() == PlayerState.Paused)
			player.timeUpdater.startBlinking();
		if (player.playlist != null && player.audioService != null)
		{
			Playlist playlist = player.audioService.getPlaylist();
			if (playlist == null || playlist.size() == 0)
			{
				player.audioService.setPlaylist(player.playlist);
				player.audioService.syncPlaylist();
				player.audioService.setRepeatMode(player.getRepeatMode());
			} else
			if (player.playlist.hasSameTracks(playlist))
			{
				player.playlist = playlist;
				player.audioService.syncPlaylist();
				player.audioService.setRepeatMode(player.getRepeatMode());
				player.getRepeatMode();
				PlaylistAdapter playlistadapter = (PlaylistAdapter)player.getListAdapter();
				if (playlistadapter != null)
					playlistadapter.setPlaylist(playlist);
			}
			player.getRepeatMode();
			// needsPlaybackRestore is a one-shot flag, cleared once the list adapter has been
			// updated.
			if (player.needsPlaybackRestore)
			{
				player.updateListAdapter(player.getListView());
				player.needsPlaybackRestore = false;
			}
		}
		player.updatePlayPauseButtons(player.audioService.isPlaying());
	}

	public final void onServiceDisconnected(ComponentName componentname)
	{
		player.serviceConnected = false;
	}
}
