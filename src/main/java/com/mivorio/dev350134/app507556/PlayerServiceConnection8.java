package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * When binding completes, stores the service and reconciles its playlist with the activity's.
 */
final class PlayerServiceConnection8
    implements ServiceConnection {
    final Audio102430 audio;
    PlayerServiceConnection8(Audio102430 audio2)
    {
        audio = audio2;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        audio.audioService = (AudioService)((LocalBinder)ibinder).getService();
        audio.serviceBound = true;
        audio.onAudioServiceBound();
        Audio102430.access$4000();
        // The Paused check runs right after binding, before the playlist is reconciled.
        if(audio.audioService.getState() == PlayerState.Paused)
            Audio102430.access$6800(audio);
        if(audio.playlist != null && audio.audioService != null)
        {
            Playlist playlist = audio.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0)
            {
                // If the service holds an equivalent non-empty playlist, the activity adopts the
                // service's instance so both share one object.
                if(audio.playlist.isEquivalent(playlist))
                {
                    audio.playlist = playlist;
                    audio.audioService.onPlaylistChanged();
                    audio.audioService.setPlaybackOptions(Audio102430.access$4800());
                    Audio102430.access$4800();
                    PlaylistAdapter playlistadapter = (PlaylistAdapter)audio.getListAdapter();
                    if(playlistadapter != null)
                        playlistadapter.setPlaylist(playlist);
                }
            } else
            {
                // An empty or missing service playlist is replaced by the activity's playlist.
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.onPlaylistChanged();
                audio.audioService.setPlaybackOptions(Audio102430.access$4800());
            }
            Audio102430.access$4800();
            if(audio.needsListRefresh)
            {
                Audio102430.access$7600(audio);
                Audio102430.access$7700(audio);
            }
        }
        Audio102430.access$7100(audio);
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        // Only the flag is cleared. audioService keeps its last reference.
        audio.serviceBound = false;
    }
}
