package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the playback service and makes the activity and service share one playlist.
 */
final class PlaybackServiceConnectionTwo implements ServiceConnection
{
	final Audio94198 activity;
	
	PlaybackServiceConnectionTwo(Audio94198 a)
	{
		activity = a;
	}
	
	@Override
	public void onServiceConnected(ComponentName name, IBinder service)
	{
		//get service binder and object
		final ServiceBinder binder = (ServiceBinder)service;
		activity.audioService = (AudioService)binder.getService();
		activity.serviceBound = true;
		
		activity.onServiceBound();
		
		Audio94198.refreshPlaybackState();
		// A service that is already paused is reflected in the UI as soon as it is bound.
		if (activity.audioService.getState() == PlayerState.Paused)
		{
			activity.onPlaybackPaused();
		}
		
		//if both service and playlist are available then
		//make sure service playlist is the same as activity playlist
		//or replace service playlist with activity playlist
		if (activity.playlist != null && activity.audioService != null)
		{
			Playlist aPlaylist = activity.audioService.getPlaylist();
			// A service with no playlist, or an empty one, takes over the activity's playlist.
			if (aPlaylist == null || aPlaylist.getItemCount() == 0)
			{
				//no service playlist
				activity.audioService.setPlaylist(activity.playlist);				
				activity.audioService.preparePlaylist();
				activity.audioService.setPlaylistName(activity.getPlaylistName());
			}
			else
			{
				//service playlist loaded
				if (activity.playlist.isEquivalentTo(aPlaylist))
				{
					activity.playlist = aPlaylist;
					
					activity.audioService.preparePlaylist();
					activity.audioService.setPlaylistName(activity.getPlaylistName());
					Audio94198.getPlaylistName();
					PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
					if (adapter != null)
					{
						adapter.setPlaylist(aPlaylist);
					}
				}
			}
			
			Audio94198.getPlaylistName();
			
			// A resume requested before binding is carried out now that the service exists, then
			// cleared so it runs only once.
			if (activity.resumeRequested)
			{
				activity.resumePlayback();
				activity.clearResumeRequest();
			}
		}
		
		activity.onPlaybackServiceReady();
	}
	
	@Override
	public void onServiceDisconnected(ComponentName name)
	{
		activity.serviceBound = false;
	}
}
