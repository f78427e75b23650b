package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionB implements ServiceConnection
{
	final Audio98716 activity;		
	
	PlayerServiceConnectionB(final Audio98716 activity) { this.activity = activity; }
	
	/**
	 * The player binder is cast to LocalBinder, so it only works with the in-process service.
	 */
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.service = (AudioService)((LocalBinder) service).getService();
		activity.serviceBound = true;
		
		// Finish service initialization
		activity.finishServiceInit();
		
		// Adjust controls
		Audio98716.refreshControls();
		if (activity.service.getState() ==
				PlayerState.Paused)
		{
			Audio98716.onPaused(activity);
		}
				
		if ((activity.playlist != null) &&
				(activity.service != null))
		{
			final Playlist playlist = activity.service.getPlaylist();
			// An empty player adopts this activity's playlist. A matching one replaces the local
			// copy, so both sides share one object.
			if ((playlist == null) ||
					(playlist.size() == 0))
			{
				activity.service.setPlaylist(activity.playlist);			
				activity.service.refreshPlaylist();
				activity.service.setRepeatMode(Audio98716.getRepeatMode());
			}
			else if (activity.playlist.matches(playlist))
			{
				activity.playlist = playlist;
				activity.service.refreshPlaylist();
				activity.service.setRepeatMode(Audio98716.getRepeatMode());
				Audio98716.getRepeatMode();

				PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
				if (adapter != null)
				{
					adapter.setPlaylist(playlist);
				}				
			}
			
			Audio98716.getRepeatMode();

			// See if restore was requested
			if (activity.restoreRequested)
			{
				Audio98716.restoreView(activity);
				Audio98716.restoreProgress(activity);
			}
		}
		
		// do this last
		Audio98716.onServiceReady(activity);
	}								

	public final void onServiceDisconnected(ComponentName className)
	{
		activity.serviceBound = false;
	}
}
