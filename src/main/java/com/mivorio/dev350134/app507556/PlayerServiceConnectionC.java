/*
 * Wires the activity to the player service once bound. It stores the service, refreshes the seek
 * bar, mode indicators and play/pause buttons, and starts blinking when the player is paused. If
 * the service has no playlist, it is given the activity's; if the service's playlist matches, the
 * activity adopts the service's instance. Otherwise both are left as they are.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionC implements ServiceConnection
{
	final Audio132631 activity;		
	
	PlayerServiceConnectionC(final Audio132631 activity) { this.activity = activity; }
	
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.audioService = (AudioService)((LocalBinder) service).getService();
		activity.serviceConnected = true;
		
		// Finish service initialization
		activity.updateSeekBar();
		
		// Adjust controls
		activity.updateModeIndicators();
		if (activity.audioService.getState() ==
				PlayerState.Paused)
		{
			activity.timeUpdater.startBlinking();
		}
				
		if ((activity.playlist != null) &&
				(activity.audioService != null))
		{
			final Playlist playlist = activity.audioService.getPlaylist();
			// A null or empty service playlist counts as none, so the service takes the activity's
			// list, refreshes it and gets the activity's repeat mode.
			if ((playlist == null) ||
					(playlist.size() == 0))
			{
				activity.audioService.setPlaylist(activity.playlist);			
				activity.audioService.refreshPlaylist();
				activity.audioService.setRepeatMode(activity.getRepeatMode());
			}
			else if (activity.playlist.matches(playlist))
			{
				// Both sides now hold the same object, so each sees the other's changes; the
				// adapter is pointed at it as well.
				activity.playlist = playlist;
				activity.audioService.refreshPlaylist();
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
			if (activity.needsPlaybackRestore)
			{
				// A pending restore updates the list adapter only after the playlist is settled;
				// clearing the flag makes it run once.
				activity.updateListAdapter(activity.getListView());
				activity.needsPlaybackRestore = false;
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
		activity.serviceConnected = false;
	}
}
