/*
 * Connects the activity to the playback service. On connect it stores the service, refreshes the
 * mode indicators and seek bar, and stops the update timer if playback is paused. It then
 * reconciles the activity's playlist with the service's and syncs the play/pause buttons. On
 * disconnect only the bound flag is cleared.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnectionAlt2 implements ServiceConnection {

    final Audio92843 audio;

    AudioServiceConnectionAlt2(Audio92843 playeractivityc) {
        audio = playeractivityc;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        // The binder is cast to LocalBinder and its service to AudioService, so only a local
        // binder returning an AudioService fits.
        audio.audioService = (AudioService)((LocalBinder)ibinder).getService();
        audio.serviceBound = true;
        audio.updateModeIndicators();
        audio.updateSeekBar();
        if(audio.audioService.getState() == PlayerState.Paused)
            audio.stopUpdateTimer();
        // A non-empty service list that is not equivalent is left untouched, and the activity
        // keeps its own list.
        if(audio.playlist != null && audio.audioService != null) {
            Playlist playlist = audio.audioService.getPlaylist();
            // An empty service is given the activity's list; a service holding an equivalent list
            // replaces the activity's list and adapter.
            if(playlist == null || playlist.size() == 0) {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.resetQueue();
                audio.audioService.applySettings(audio.getRepeatMode());
            } else
            if(audio.playlist.isEquivalent(playlist)) {
                audio.playlist = playlist;
                audio.audioService.resetQueue();
                audio.audioService.applySettings(audio.getRepeatMode());
                audio.getRepeatMode();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)audio.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            audio.getRepeatMode();
            // A pending refresh redraws the list and restarts the update timer now that the
            // service is available.
            if(audio.refreshPending) {
                audio.refreshList(audio.getListView());
                audio.startUpdateTimer();
            }
        }
        // The buttons reflect the service's playing state after any playlist change.
        audio.updatePlayPauseButtons(audio.audioService.isPlaying());
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        audio.serviceBound = false;
    }
}
