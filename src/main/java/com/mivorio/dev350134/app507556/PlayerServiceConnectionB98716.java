/*
 * Wires the activity to the player service once bound. It stores the service, refreshes the mode
 * icons, seek bar and play/pause buttons, and reconciles playlists. If the service has no
 * playlist, it is given the activity's; if the service's playlist matches, the activity adopts the
 * service's instance. Otherwise both are left as they are.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionB98716 implements ServiceConnection
{
	final Audio95899 activity;		
	
	PlayerServiceConnectionB98716(final Audio95899 activity) { this.activity = activity; }
	
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.audioService = (AudioService)((LocalBinder) service).getService();
		activity.serviceBound = true;
		
		// Finish service initialization
		activity.updateModeIcons();
		
		// Adjust controls
		activity.updateSeekBar();
		if (activity.audioService.getState() ==
				PlayerState.Paused)
		{
			activity.stopControlsAnimation();
		}
				
		if ((activity.playlist != null) &&
				(activity.audioService != null))
		{
			final Playlist playlist = activity.audioService.getPlaylist();
			// A null or empty service playlist counts as none, so the service takes the activity's
			// list, prepares it and gets the activity's repeat mode.
			if ((playlist == null) ||
					(playlist.size() == 0))
			{
				activity.audioService.setPlaylist(activity.playlist);			
				activity.audioService.preparePlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			}
			else if (activity.playlist.matches(playlist))
			{
				// Both sides now hold the same object, so each sees the other's changes; the
				// adapter is pointed at it as well.
				activity.playlist = playlist;
				activity.audioService.preparePlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
				activity.getRepeatMode();

				PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
				if (adapter != null)
				{
					adapter.setPlaylist(playlist);
				}				
			}
			
			activity.getRepeatMode();

			// See if restore was requested
			if (activity.needsPlaylistSync)
			{
				// A pending restore redraws the list only after the playlist is settled; clearing
				// the flag makes it run once.
				activity.refreshListView(activity.getListView());
				activity.needsPlaylistSync = false;
			}
		}
		
		// do this last
		activity.updatePlayPauseButtons(activity.audioService.isPlaying());
	}								

	/**
	 * Only the flag is cleared; the audioService field keeps its last reference.
	 */
	public final void onServiceDisconnected(ComponentName className)
	{
		activity.serviceBound = false;
	}
}
