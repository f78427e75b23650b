package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionC implements ServiceConnection
{
	final Audio98718 activity;		
	
	PlayerServiceConnectionC(final Audio98718 activity) { this.activity = activity; }
	
	/**
	 * The binder is cast to LocalBinder, so it only works with the in-process service.
	 */
	public final void onServiceConnected(ComponentName className, IBinder service)
	{	
		activity.service = (AudioService)((LocalBinder) service).getService();
		activity.serviceBound = true;
		
		// Finish service initialization
		activity.finishServiceInit();
		
		// Adjust controls
		Audio98718.refreshControls();
		if (activity.service.getState() ==
				PlayerState.Paused)
		{
			Audio98718.onPaused(activity);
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
				activity.service.setRepeatMode(Audio98718.getRepeatMode());
			}
			else if (activity.playlist.matches(playlist))
			{
				activity.playlist = playlist;
				activity.service.refreshPlaylist();
				activity.service.setRepeatMode(Audio98718.getRepeatMode());
				Audio98718.getRepeatMode();

				PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
				if (adapter != null)
				{
					adapter.setPlaylist(playlist);
				}				
			}
			
			Audio98718.getRepeatMode();

			// See if restore was requested
			if (activity.restoreRequested)
			{
				Audio98718.restoreView(activity);
				Audio98718.restoreProgress(activity);
			}
		}
		
		// do this last
		Audio98718.onServiceReady(activity);
	}								

	public final void onServiceDisconnected(ComponentName className)
	{
		activity.serviceBound = false;
	}
}
