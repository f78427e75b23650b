/*
 * Connects the activity to the playback service. On connect it stores the service, refreshes the
 * seek bar and mode indicators, and reconciles the activity's playlist with the service's. It then
 * syncs the play buttons to the service state. On disconnect only the bound flag is cleared.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection9 implements ServiceConnection {

    final Audio98723 audio;

    AudioServiceConnection9(Audio98723 playeractivityb) {
        audio = playeractivityb;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The binder is cast to LocalBinder and its service to AudioService, so this connection
        // works only with a local binder that returns an AudioService.
        audio.audioService = (AudioService)((LocalBinder)ibinder).getService();
        audio.serviceBound = true;
        audio.updateSeekBar();
        audio.updateModeIndicators();
        // A paused service pauses the progress ticker, so the time display does not advance while
        // nothing plays.
        if(audio.audioService.getState() == PlayerState.Paused)
            audio.progressTicker.pause();
        // A service list that is non-empty and does not match is left alone, and the activity
        // keeps its own list.
        if(audio.playlist != null && audio.audioService != null) {
            Playlist playlist = audio.audioService.getPlaylist();
            // An empty service takes the activity's playlist; a service already holding the same
            // list keeps its instance, and the activity and adapter adopt it.
            if(playlist == null || playlist.size() == 0) {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.updateQueue();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
            } else
            if(audio.playlist.matches(playlist)) {
                audio.playlist = playlist;
                audio.audioService.updateQueue();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
                audio.getRepeatMode();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)audio.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            audio.getRepeatMode();
            // A list refresh requested before binding runs now, and the flag is cleared so the
            // refresh happens only once.
            if(audio.pendingAutoScroll) {
                audio.refreshList(audio.getListView());
                audio.pendingAutoScroll = false;
            }
        }
        // The buttons are synced last, after any playlist hand-over, from the service's current
        // playing state.
        audio.updatePlayButtons(audio.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        audio.serviceBound = false;
    }
}
