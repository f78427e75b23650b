package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection8
    implements ServiceConnection
{

    final Audio76134 audio;

    PlaybackServiceConnection8(Audio76134 audio)
    {
        this.audio = audio;
    }

    /**
     * Stores the bound service, refreshes the controls and reconciles the playlist. The binder
     * must be a LocalBinder, or the cast throws.
     */
    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        audio.audioService = (AudioService)((LocalBinder)binder).getService();
        audio.audioServiceBound = true;
        audio.updatePlaybackControls();
        Audio76134.access$4000();
        // A service that is already paused gets the access$6800 handling right after binding.
        if (audio.audioService.getState() == PlayerState.Paused)
            Audio76134.access$6800(audio);
        if (audio.playlist != null && audio.audioService != null)
        {
            Playlist playlist = audio.audioService.getPlaylist();
            if (playlist != null && playlist.size() != 0)
            {
                // When the service holds the same items, the service's playlist object replaces
                // the activity's so both share one instance.
                if (audio.playlist.hasSameItems(playlist))
                {
                    audio.playlist = playlist;
                    audio.audioService.refreshPlaylist();
                    audio.audioService.setPlaybackOption(Audio76134.access$4800());
                    Audio76134.access$4800();
                    PlaylistAdapter adapter = (PlaylistAdapter)audio.getListAdapter();
                    if (adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else
            {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.refreshPlaylist();
                audio.audioService.setPlaybackOption(Audio76134.access$4800());
            }
            Audio76134.access$4800();
            // With autoStart set, playback is started once the playlist has been reconciled.
            if (audio.autoStart)
            {
                Audio76134.access$7600(audio);
                Audio76134.access$7700(audio);
            }
        }
        Audio76134.access$7100(audio);
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        audio.audioServiceBound = false;
    }
}
