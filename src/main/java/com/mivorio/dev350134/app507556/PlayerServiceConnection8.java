/*
 * Links the activity to the player service once bound: stores the service, refreshes the seek bar
 * and mode indicators, starts blinking if playback is paused, then reconciles playlists and
 * updates the play buttons. If the service holds a non-empty playlist that matches the activity's,
 * the activity adopts the service's copy; if the service's playlist is null or empty, the
 * activity's own is handed to the service. Disconnect only clears serviceBound.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection8
    implements ServiceConnection {
    final Audio102380 audio;
    PlayerServiceConnection8(Audio102380 audio2)
    {
        audio = audio2;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder)
    {
        audio.audioService = (AudioService)((LocalBinder)ibinder).getService();
        audio.serviceBound = true;
        audio.updateSeekBar();
        audio.updateModeIndicators();
        if(audio.audioService.getState() == PlayerState.Paused)
            audio.startBlinking();
        if(audio.playlist != null && audio.audioService != null)
        {
            Playlist playlist = audio.audioService.getPlaylist();
            if(playlist != null && playlist.size() != 0)
            {
                // A non-empty service playlist that does not match is left alone, and the activity
                // keeps its own.
                if(audio.playlist.matches(playlist))
                {
                    // Adopting the service's instance makes both sides share one playlist object,
                    // and the adapter is pointed at it below.
                    audio.playlist = playlist;
                    audio.audioService.onPlaylistChanged();
                    audio.audioService.setMode(audio.getRepeatMode());
                    audio.getRepeatMode();
                    PlaylistAdapter playlistadapter = (PlaylistAdapter)audio.getListAdapter();
                    if(playlistadapter != null)
                        playlistadapter.setPlaylist(playlist);
                }
            } else
            {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.onPlaylistChanged();
                audio.audioService.setMode(audio.getRepeatMode());
            }
            audio.getRepeatMode();
            // A list refresh put off until the service connected is done now, and only once.
            if(audio.needsListRefresh)
            {
                audio.updateListView(audio.getListView());
                audio.needsListRefresh = false;
            }
        }
        // Runs even when the activity has no playlist, so the buttons always reflect the service's
        // playing state.
        audio.updatePlayButtons(audio.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname)
    {
        audio.serviceBound = false;
    }
}
