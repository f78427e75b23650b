/*
 * Connects Audio92866 to AudioService. The connect callback saves the service, sets connected,
 * refreshes the seek bar and repeat indicator, and makes the progress ticker blink when the player
 * is paused. It then aligns the service and activity playlists, runs a pending restore once, and
 * finally sets the play buttons from isPlaying.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionAudioActivity2
    implements ServiceConnection
{
    final Audio92866 activity;

    PlayerServiceConnectionAudioActivity2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // Any binder that is not a LocalBinder holding an AudioService fails this cast with
        // ClassCastException.
        activity.audioService = (AudioService)((LocalBinder)ibinder).getService();
        activity.connected = true;
        activity.refreshSeekBar();
        activity.updateRepeatIndicator(activity.getRepeatMode());
        
        if (activity.audioService.getState() == PlayerState.Paused) {
        	activity.progressTicker.startBlinking();
        }
        
        if (activity.playlist != null && activity.audioService != null) {
	        Playlist playlist = activity.audioService.getPlaylist();
	        // When the service has no tracks (null or size 0), it takes the activity's playlist,
	        // prepares it and takes the repeat mode.
	        if(playlist == null || playlist.size() == 0)
	        {
	            activity.audioService.setPlaylist(activity.playlist);
	            activity.audioService.preparePlaylist();
	            activity.audioService.setPlayMode(activity.getRepeatMode());
	        } else
	        {
	            // On a match, the activity and its adapter switch to the service's playlist
	            // object. A different, non-matching playlist leaves both sides untouched.
	            if(activity.playlist.matches(playlist))
	            {
	                activity.playlist = playlist;
	                activity.audioService.preparePlaylist();
	                AudioService service1 = activity.audioService;
	                service1.setPlayMode(activity.getRepeatMode());
	                activity.getRepeatMode();
	                PlaylistAdapter playlistadapter = (PlaylistAdapter)activity.getListAdapter();
	                if(playlistadapter != null)
	                    playlistadapter.setPlaylist(playlist);
	            }
	        }
	        activity.getRepeatMode();
	        // applyPlaylist runs at most once per pending restore, since the flag is reset right
	        // after it.
	        if (activity.restorePending) {
	        	activity.applyPlaylist(activity.getListView());
	        	activity.restorePending = false;
	        }
        }
        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        // Disconnection just clears connected; the audioService field is not reset.
        activity.connected = false;
    }
}
