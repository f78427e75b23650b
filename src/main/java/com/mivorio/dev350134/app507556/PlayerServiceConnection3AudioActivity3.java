/*
 * Binds Audio132631 to AudioService. On connect it stores the service, marks it connected,
 * refreshes the seek bar and mode indicators, and starts blinking when playback is paused. It then
 * reconciles playlists and applies any pending restore once, before updating the play/pause
 * buttons.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection3AudioActivity3
    implements ServiceConnection
{
    final Audio132631 activity;

    PlayerServiceConnection3AudioActivity3(Audio132631 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        // The cast expects the binder to be a LocalBinder wrapping an AudioService; anything else
        // throws ClassCastException.
        activity.audioService = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceConnected = true;
        activity.updateSeekBar();
        activity.updateModeIndicators();
        
        if (activity.audioService.getState() == PlayerState.Paused) {
        	activity.timeUpdater.startBlinking();
        }
        
        if (activity.playlist != null && activity.audioService != null) {
	        Playlist playlist = activity.audioService.getPlaylist();
	        // A null or zero-size service playlist counts as empty and is filled with the
	        // activity's playlist and repeat mode.
	        if(playlist == null || playlist.size() == 0)
	        {
	            activity.audioService.setPlaylist(activity.playlist);
	            activity.audioService.refreshPlaylist();
	            activity.audioService.setPlaybackMode(activity.getRepeatMode());
	        } else
	        {
	            // For a matching playlist, the service's instance replaces both the activity's and
	            // the adapter's, so all three share one object. A non-matching playlist is left
	            // alone on both sides.
	            if(activity.playlist.matches(playlist))
	            {
	                activity.playlist = playlist;
	                activity.audioService.refreshPlaylist();
	                AudioService service1 = activity.audioService;
	                service1.setPlaybackMode(activity.getRepeatMode());
	                activity.getRepeatMode();
	                PlaylistAdapter playlistadapter = (PlaylistAdapter)activity.getListAdapter();
	                if(playlistadapter != null)
	                    playlistadapter.setPlaylist(playlist);
	            }
	        }
	        activity.getRepeatMode();
	        // The flag is cleared after updateListAdapter, so the restore runs once and only while
	        // a playlist is present.
	        if (activity.needsPlaybackRestore) {
	        	activity.updateListAdapter(activity.getListView());
	        	activity.needsPlaybackRestore = false;
	        }
        }
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        // Only the flag is cleared; audioService keeps its reference to the old service.
        activity.serviceConnected = false;
    }
}
