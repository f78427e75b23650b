package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player service and settles which playlist is in effect between activity and service.
 */
final class AudioServiceConnectionAlt2 implements ServiceConnection {

    final PlayerActivityC audio;

    AudioServiceConnectionAlt2(PlayerActivityC playeractivityc) {
        audio = playeractivityc;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        audio.service = (AudioService)((LocalBinder)ibinder).getService();
        audio.serviceBound = true;
        audio.updateViews();
        PlayerActivityC.playerViewResourceId();
        if(audio.service.getState() == PlayerState.Paused)
            audio.setViewState();
        if(audio.playlist != null && audio.service != null) {
            Playlist playlist = audio.service.getPlaylist();
            // An empty service is given the activity's list; a service holding a different list
            // replaces the activity's list and adapter.
            if(playlist == null || playlist.size() == 0) {
                audio.service.setPlaylist(audio.playlist);
                audio.service.resetQueue();
                audio.service.applySettings(audio.getCurrentSettings());
            } else
            if(audio.playlist.isDifferentFrom(playlist)) {
                audio.playlist = playlist;
                audio.service.resetQueue();
                audio.service.applySettings(audio.getCurrentSettings());
                audio.getCurrentSettings();
                PlaylistAdapter playlistadapter = (PlaylistAdapter)audio.getListAdapter();
                if(playlistadapter != null)
                    playlistadapter.setPlaylist(playlist);
            }
            audio.getCurrentSettings();
            // A restore left pending until binding now resumes playback and the queue.
            if(audio.pendingRestore) {
                audio.playCurrent();
                audio.restoreNextQueue();
            }
        }
        // Runs even with no playlist so the selection follows the service.
        audio.setSelection();
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        audio.serviceBound = false;
    }
}
