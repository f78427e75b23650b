/*
 * Connects Audio92866 to the audio service and brings the screen in line with it. On connect it
 * refreshes the seek bar and repeat indicator, and starts blinking if paused. It then reconciles
 * the service and activity playlists, runs any pending restore, and finally sets the play buttons.
 * On disconnect only connected is cleared; audioService keeps its reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection94197 implements ServiceConnection
{
	final Audio92866 activity;
	
	PlaybackServiceConnection94197(Audio92866 a)
	{
		activity = a;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		//get service binder and object
		final LocalBinder binder = (LocalBinder)service;
		activity.audioService = (AudioService)binder.getService();
		activity.connected = true;
		
		activity.refreshSeekBar();
		
		activity.updateRepeatIndicator(activity.getRepeatMode());
		if (activity.audioService.getState() == PlayerState.Paused)
		{
			activity.progressTicker.startBlinking();
		}
		
		//if both service and playlist are available then
		//make sure service playlist is the same as activity playlist
		//or replace service playlist with activity playlist
		if (activity.playlist != null && activity.audioService != null)
		{
			Playlist aPlaylist = activity.audioService.getPlaylist();
			// An empty or missing service playlist is replaced by the activity's, which is then
			// prepared and given the repeat mode.
			if (aPlaylist == null || aPlaylist.size() == 0)
			{
				//no service playlist
				activity.audioService.setPlaylist(activity.playlist);				
				activity.audioService.preparePlaylist();
				activity.audioService.setPlayMode(activity.getRepeatMode());
			}
			else
			{
				//service playlist loaded
				if (activity.playlist.matches(aPlaylist))
				{
					activity.playlist = aPlaylist;
					
					activity.audioService.preparePlaylist();
					activity.audioService.setPlayMode(activity.getRepeatMode());
					activity.getRepeatMode();
					PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
					if (adapter != null)
					{
						adapter.setPlaylist(aPlaylist);
					}
				}
			}
			
			activity.getRepeatMode();
			
			// The flag defers applyPlaylist until a service exists; clearing it makes the restore
			// happen once.
			if (activity.restorePending)
			{
				activity.applyPlaylist(activity.getListView());
				activity.restorePending = false;
			}
		}
		
		// Button state is read from the service even when the activity has no playlist.
		activity.updatePlayButtons(activity.audioService.isPlaying());
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		activity.connected = false;
	}
}
