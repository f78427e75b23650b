package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player service and reconciles its playlist with the activity's.
 */
final class PlayerServiceConnection2
    implements ServiceConnection
{
    final AudioActivity2 activity;

    PlayerServiceConnection2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The binder is assumed to be a LocalBinder from this process; any other binder fails the
        // cast.
        activity.service = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.onPlayerServiceConnected();
        AudioActivity2.access$4000();
        
        if (activity.service.getState() == PlayerState.Paused) {
        	AudioActivity2.access$6800(activity);
        }
        
        if (activity.playlist != null && activity.service != null) {
	        Playlist playlist = activity.service.getPlaylist();
	        // An empty or absent service playlist is replaced by the activity's.
	        if(playlist == null || playlist.size() == 0)
	        {
	            activity.service.setPlaylist(activity.playlist);
	            activity.service.refreshPlaylist();
	            activity.service.setPlaybackMode(AudioActivity2.access$4800());
	        } else
	        {
	            // When equivalent, the activity adopts the service's instance so both share one
	            // playlist object; a different playlist is left untouched.
	            if(activity.playlist.isEquivalentTo(playlist))
	            {
	                activity.playlist = playlist;
	                activity.service.refreshPlaylist();
	                AudioService service1 = activity.service;
	                service1.setPlaybackMode(AudioActivity2.access$4800());
	                AudioActivity2.access$4800();
	                PlaylistAdapter playlistadapter = (PlaylistAdapter)activity.getListAdapter();
	                if(playlistadapter != null)
	                    playlistadapter.setPlaylist(playlist);
	            }
	        }
	        AudioActivity2.access$4800();
	        // A resume requested before the bind completed is carried out now.
	        if (activity.pendingResume) {
	        	AudioActivity2.access$7600(activity);
	        	AudioActivity2.access$7700(activity);
	        }
        }
        AudioActivity2.access$7100(activity);
    }

    /**
     * Only the bound flag is cleared; the service reference stays set.
     */
    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }
}
