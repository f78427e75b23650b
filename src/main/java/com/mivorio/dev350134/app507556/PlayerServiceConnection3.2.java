package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player service and reconciles its playlist with the activity's.
 */
final class PlayerServiceConnection3
    implements ServiceConnection
{
    final AudioActivity3 activity;

    PlayerServiceConnection3(AudioActivity3 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // Assumes a LocalBinder from this process; any other binder fails the cast.
        activity.service = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.onPlayerServiceConnected();
        AudioActivity3.access$4000();
        
        if (activity.service.getState() == PlayerState.Paused) {
        	AudioActivity3.access$6800(activity);
        }
        
        if (activity.playlist != null && activity.service != null) {
	        Playlist playlist = activity.service.getPlaylist();
	        // Empty or absent service playlist is replaced by the activity's.
	        if(playlist == null || playlist.size() == 0)
	        {
	            activity.service.setPlaylist(activity.playlist);
	            activity.service.refreshPlaylist();
	            activity.service.setPlaybackMode(AudioActivity3.access$4800());
	        } else
	        {
	            // When equivalent, the activity adopts the service's playlist instance; otherwise
	            // both are left as they are.
	            if(activity.playlist.isEquivalentTo(playlist))
	            {
	                activity.playlist = playlist;
	                activity.service.refreshPlaylist();
	                AudioService service1 = activity.service;
	                service1.setPlaybackMode(AudioActivity3.access$4800());
	                AudioActivity3.access$4800();
	                PlaylistAdapter playlistadapter = (PlaylistAdapter)activity.getListAdapter();
	                if(playlistadapter != null)
	                    playlistadapter.setPlaylist(playlist);
	            }
	        }
	        AudioActivity3.access$4800();
	        // A resume requested before the bind finished runs now.
	        if (activity.pendingResume) {
	        	AudioActivity3.access$7600(activity);
	        	AudioActivity3.access$7700(activity);
	        }
        }
        AudioActivity3.access$7100(activity);
    }

    /**
     * Only the bound flag is cleared; the service field keeps its reference.
     */
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }
}
