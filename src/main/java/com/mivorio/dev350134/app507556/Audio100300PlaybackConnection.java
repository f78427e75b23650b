package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio100300PlaybackConnection
        implements ServiceConnection
{
    final Audio100300 activity;

    Audio100300PlaybackConnection(Audio100300 audio100300)
    {
        activity = audio100300;
    }

    /**
     * Stores the service and sets serviceBound before refreshing the UI, because the refresh reads
     * both.
     */
    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        activity.audioService = (AudioService)((LocalBinder)ibinder).getService();
        activity.serviceBound = true;
        activity.refreshPlaybackUi();
        Audio100300.refreshControls();
        if(activity.audioService.getState() == PlayerState.Paused)
            Audio100300.resumeAfterConnect(activity);
        // If the service already holds a non-empty playlist that matches ours, its instance is
        // adopted. Otherwise our playlist is handed to the service and prepared.
        if(activity.playlist != null && activity.audioService != null)
        {
            Playlist playlist = activity.audioService.getPlaylist();
            // A null or empty service playlist is treated as nothing loaded.
            if(playlist != null && playlist.size() != 0)
            {
                if(activity.playlist.matches(playlist))
                {
                    activity.playlist = playlist;
                    activity.audioService.preparePlaylist();
                    activity.audioService.setMode(Audio100300.getCurrentMode());
                    Audio100300.getCurrentMode();
                    PlaylistAdapter adapter = (PlaylistAdapter)activity.getListAdapter();
                    if(adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else
            {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.preparePlaylist();
                activity.audioService.setMode(Audio100300.getCurrentMode());
            }
            Audio100300.getCurrentMode();
            // A pending playlist sync runs only after the service owns a prepared playlist.
            if(activity.needsPlaylistSync)
            {
                Audio100300.loadPendingPlaylist(activity);
                Audio100300.refreshAfterBind(activity);
            }
        }
        Audio100300.onBindComplete(activity);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        activity.serviceBound = false;
    }
}
