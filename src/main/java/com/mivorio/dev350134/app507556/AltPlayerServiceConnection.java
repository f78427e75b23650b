package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Callback for the service binding
final class AltPlayerServiceConnection implements ServiceConnection {

    final Audio119257 activity;

    AltPlayerServiceConnection(Audio119257 Audio119257) {
        activity = Audio119257;
    }

    @Override
    public final void onServiceConnected(ComponentName classname, IBinder ibinder) {
        // The binder must be a same-process LocalBinder.
        activity.audioService = (AudioService) ((com.mivorio.dev350134.app507556.LocalBinder) ibinder).getService();
        activity.audioServiceBound = true;
        activity.onAudioServiceBound();
        Audio119257.access$4000();
        // A paused player gets its own handling before the playlist sync below.
        if(activity.audioService.getPlayerState() == com.mivorio.dev350134.app507556.PlayerState.Paused)
        {
            Audio119257.access$6800(activity);
        }
        if(activity.playlist != null && activity.audioService != null) {
            Playlist playlist = activity.audioService.getPlaylist();
            // An empty or missing service playlist is replaced by the activity's playlist.
            if(playlist != null && playlist.getCount() != 0) {
                // On a match, the activity uses the service's instance so both share one list.
                if(activity.playlist.isSameAs(playlist)) {
                    activity.playlist = playlist;
                    activity.audioService.onPlaylistChanged();
                    activity.audioService.setPlaylistSource(Audio119257.access$4800());
                    Audio119257.access$4800();
                    com.mivorio.dev350134.app507556.PlaylistAdapter playlistadapter = (com.mivorio.dev350134.app507556.PlaylistAdapter)activity.getListAdapter();
                    if(playlistadapter != null)
                    {
                        playlistadapter.setPlaylist(playlist);
                    }
                }
            } else {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.onPlaylistChanged();
                activity.audioService.setPlaylistSource(Audio119257.access$4800());
            }
            Audio119257.access$4800();
            // A deferred action runs only after the playlist sync.
            if(activity.pendingServiceAction) {
                Audio119257.access$7600(activity);
                Audio119257.access$7700(activity);
            }
        }
        Audio119257.access$7100(activity);
    }

    @Override
    public final void onServiceDisconnected(ComponentName componentname) {
        activity.audioServiceBound = false;
    }
}
