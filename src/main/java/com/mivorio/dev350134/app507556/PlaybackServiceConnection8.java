/*
 * On bind, stores the playback service, refreshes the seek bar, mode icons and play/pause buttons,
 * and reconciles playlists between the activity and the service. If the service already holds a
 * non-empty playlist that matches the activity's, the activity adopts the service's instance. If
 * the service holds no playlist or an empty one, the activity's playlist is handed to it. A
 * disconnect only clears serviceBound.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlaybackServiceConnection8
    implements ServiceConnection
{

    final Audio95899 audio;

    PlaybackServiceConnection8(Audio95899 audio)
    {
        this.audio = audio;
    }

    public final void onServiceConnected(ComponentName name, IBinder binder)
    {
        // The binder must be a LocalBinder whose service is an AudioService, or the casts throw
        // ClassCastException.
        audio.audioService = (AudioService)((LocalBinder)binder).getService();
        audio.serviceBound = true;
        audio.updateSeekBar();
        audio.updateModeIcons();
        // A service that is already paused gets the stopControlsAnimation handling right after binding.
        if (audio.audioService.getState() == PlayerState.Paused)
            audio.stopControlsAnimation();
        if (audio.playlist != null && audio.audioService != null)
        {
            Playlist playlist = audio.audioService.getPlaylist();
            if (playlist != null && playlist.size() != 0)
            {
                // A non-empty service playlist that does not match is left alone: neither side is
                // replaced and preparePlaylist is not called.
                if (audio.playlist.matches(playlist))
                {
                    audio.playlist = playlist;
                    audio.audioService.preparePlaylist();
                    audio.audioService.setRepeatMode(audio.getRepeatMode());
                    audio.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter)audio.getListAdapter();
                    if (adapter != null)
                        adapter.setPlaylist(playlist);
                }
            } else
            {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.preparePlaylist();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
            }
            audio.getRepeatMode();
            // A pending list refresh runs at most once per bind, after the playlist has been
            // settled, and then the flag is cleared.
            if (audio.needsPlaylistSync)
            {
                audio.refreshListView(audio.getListView());
                audio.needsPlaylistSync = false;
            }
        }
        audio.updatePlayPauseButtons(audio.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName name)
    {
        audio.serviceBound = false;
    }
}
