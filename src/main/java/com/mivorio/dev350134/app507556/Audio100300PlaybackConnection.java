/*
 * Binds the activity to the playback service and reconciles the activity's playlist with the one
 * the service holds. On connect it takes the service from the local binder, marks it bound and
 * refreshes the seek bar and mode indicators. If the service already has a matching non-empty
 * playlist, the activity adopts the service's instance; if the service has none, the activity's
 * playlist is pushed into it. On disconnect only the bound flag is cleared and the service field
 * is left as it is.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio100300PlaybackConnection
        implements ServiceConnection
{
    final Audio98723 activity;

    Audio100300PlaybackConnection(Audio98723 audio100300)
    {
        activity = audio100300;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.audioService = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.updateSeekBar();
        activity.updateModeIndicators();
        // When the service is already paused on connect, the progress ticker is paused too, so the
        // display matches the player.
        if(activity.audioService.getState() == PlayerState.Paused)
            activity.progressTicker.pause();
        // Playlist reconciliation runs only when the activity has its own playlist; the play
        // buttons below are updated either way.
        if(activity.playlist != null && activity.audioService != null)
        {
            Playlist playlist = activity.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0)
            {
                // A non-empty service playlist that does not match leaves both playlists
                // untouched.
                if(activity.playlist.matches(playlist))
                {
                    activity.playlist = playlist;
                    activity.audioService.preparePlaylist();
                    activity.audioService.setMode(activity.getRepeatMode());
                    activity.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                    if(adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else
            {
                // The service has no playlist or an empty one, so it receives the activity's
                // playlist, prepares it and takes the activity's repeat mode.
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.preparePlaylist();
                activity.audioService.setMode(activity.getRepeatMode());
            }
            activity.getRepeatMode();
            // A pending list refresh is done once, now that the service is bound, and the flag is
            // cleared so a later reconnect doesn't repeat it.
            if(activity.pendingAutoScroll)
            {
                activity.refreshList(activity.getListView());
                activity.pendingAutoScroll = false;
            }
        }
        // The play buttons follow the service's real playing state, whichever reconciliation
        // branch ran.
        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }
}
