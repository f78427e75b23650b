/*
 * Binds Audio132631 to the playback service and reconciles its playlist with the service's. On
 * connect it stores the service from the local binder, sets serviceConnected, refreshes the seek
 * bar and mode indicators, and starts the time blink when playback is paused. A matching non-empty
 * service playlist is adopted and given to the list adapter; otherwise the activity's playlist is
 * pushed to the service. Disconnect clears only serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio98695PlaybackConnection
        implements ServiceConnection
{
    final Audio132631 activity;

    Audio98695PlaybackConnection(Audio132631 audio)
    {
        activity = audio;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.audioService = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceConnected = true;
        activity.updateSeekBar();
        activity.updateModeIndicators();
        if(activity.audioService.getState() == PlayerState.Paused)
            activity.timeUpdater.startBlinking();
        if(activity.playlist != null && activity.audioService != null)
        {
            Playlist playlist = activity.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0)
            {
                // A service playlist that doesn't match the activity's is left as it is, and so is
                // the activity's.
                if(activity.playlist.matches(playlist))
                {
                    activity.playlist = playlist;
                    activity.audioService.preparePlaylist();
                    activity.audioService.setRepeatMode(activity.getRepeatMode());
                    activity.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                    if(adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else
            {
                // Service playlist is missing or empty: it takes the activity's, prepares it and
                // receives the activity's repeat mode.
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.preparePlaylist();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
            }
            activity.getRepeatMode();
            // A pending playback restore refreshes the list adapter once and is then cleared, so a
            // reconnect doesn't repeat it.
            if(activity.needsPlaybackRestore)
            {
                activity.updateListAdapter(activity.getListView());
                activity.needsPlaybackRestore = false;
            }
        }
        // The play/pause buttons are set from the service's state whichever branch ran.
        activity.updatePlayPauseButtons(activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceConnected = false;
    }
}
