/*
 * Binding callbacks for the playback service. On connect they store the service, refresh the seek
 * bar and mode indicators, and start blinking the time when playback is paused. They then
 * reconcile playlists: a service with an empty list receives the activity's playlist, while a
 * matching service list replaces the activity's copy and the adapter's. A pending playback restore
 * then rebuilds the list adapter once. Disconnect clears only the connected flag.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection9 implements ServiceConnection {
    final Audio132631 activity;

    PlayerServiceConnection9(Audio132631 activity)
    {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service)
    {
        activity.audioService = (AudioService) ((LocalBinder) service).getService();
        activity.serviceConnected = true;
        activity.updateSeekBar();
        activity.updateModeIndicators();
        // Only the Paused state starts the blinking; other states leave the time updater as it is.
        if (activity.audioService.getState() == PlayerState.Paused)
        {
            activity.timeUpdater.startBlinking();
        }

        if (activity.playlist != null && activity.audioService != null){
            Playlist servicePlaylist = activity.audioService.getPlaylist();
            // An empty or missing service list is filled from the activity, then reloaded, and the
            // activity's repeat mode is passed on.
            if (servicePlaylist == null || servicePlaylist.size() == 0)
                {
                //Have our service load up our list
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.reload();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
            } else
            {
                // If the lists don't match and the service already holds tracks, neither side is
                // changed.
                if (activity.playlist.matches(servicePlaylist)) {
                    //Replace our list with that of the service
                    activity.playlist = servicePlaylist;

                    activity.audioService.reload();
                    activity.audioService.setRepeatMode(activity.getRepeatMode());
                    activity.getRepeatMode();

                    PlaylistAdapter pa = (PlaylistAdapter)activity.getListAdapter();
                    if (pa != null)
                    {
                    	pa.setPlaylist(servicePlaylist);
                    }
                }
            }

            activity.getRepeatMode();
            // The flag is cleared after one rebuild, so later reconnects leave the adapter alone.
            if (activity.needsPlaybackRestore)
            {
                activity.updateListAdapter(activity.getListView());
                activity.needsPlaybackRestore = false;
            }
        }
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName className)
    {
        // Only the flag changes; activity.audioService keeps its last value.
        activity.serviceConnected = false;
    }
}
