package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the player service and brings the activity's playlist and the service's into agreement.
 */
final class AudioServiceConnection9 implements ServiceConnection {

    final PlayerActivityB audio;

    AudioServiceConnection9(PlayerActivityB playeractivityb) {
        audio = playeractivityb;
    }

    public final void onServiceConnected(ComponentName componentname, IBinder ibinder) {
        audio.service = (AudioService)((LocalBinder)ibinder).getService();
        audio.serviceBound = true;
        audio.updateViews();
        PlayerActivityB.playerViewResourceId();
        if(audio.service.getState() == PlayerState.Paused)
            audio.setViewState();
        if(audio.playlist != null && audio.service != null) {
            Playlist playlist = audio.service.getPlaylist();
            // An empty service takes the activity's playlist; a service already holding a
            // different list wins, and the activity and adapter adopt it.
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
            // A restore that was waiting for the binding resumes playback and its queue only now
            // that the service is known.
            if(audio.pendingRestore) {
                audio.playCurrent();
                audio.restoreNextQueue();
            }
        }
        // Runs even without a playlist, so the selection always reflects the bound service.
        audio.setSelection();
    }

    public final void onServiceDisconnected(ComponentName componentname) {
        audio.serviceBound = false;
    }
}
