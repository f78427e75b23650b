package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio98695PlaybackConnection
        implements ServiceConnection
{
    final Audio98695 activity;

    Audio98695PlaybackConnection(Audio98695 audio)
    {
        activity = audio;
    }

    /**
     * The service is stored and serviceBound set before the refreshes that read them.
     */
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.audioService = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.updateSeekBar();
        Audio98695.refreshControls();
        if(activity.audioService.getState() == PlayerState.Paused)
            Audio98695.resumeAfterConnect(activity);
        // Adopts the service's matching non-empty playlist; otherwise hands ours to the service
        // and prepares it.
        if(activity.playlist != null && activity.audioService != null)
        {
            Playlist playlist = activity.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0)
            {
                if(activity.playlist.matches(playlist))
                {
                    activity.playlist = playlist;
                    activity.audioService.preparePlaylist();
                    activity.audioService.setMode(Audio98695.getCurrentMode());
                    Audio98695.getCurrentMode();
                    PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                    if(adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else
            {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.preparePlaylist();
                activity.audioService.setMode(Audio98695.getCurrentMode());
            }
            Audio98695.getCurrentMode();
            // A pending list refresh runs only after the service holds a playlist.
            if(activity.needsListRefresh)
            {
                Audio98695.loadPendingPlaylist(activity);
                Audio98695.refreshAfterBind(activity);
            }
        }
        Audio98695.onBindComplete(activity);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }
}
