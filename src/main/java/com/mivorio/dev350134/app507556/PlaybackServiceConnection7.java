package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the playback service and aligns its playlist with the activity's.
 */
final class PlaybackServiceConnection7 implements ServiceConnection {
    final AudioActivity2 audio;

    PlaybackServiceConnection7(AudioActivity2 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        this.audio.audioService = (AudioService) ((LocalBinder) service).getService();
        this.audio.serviceBound = true;
        // The UI is bound before the paused state is checked, so resumePaused acts on ready views.
        this.audio.bindUi();
        AudioActivity2.updateSeekState();
        if (this.audio.audioService.getState() == PlayerState.Paused) {
            AudioActivity2.resumePaused(this.audio);
        }
        if (!(this.audio.playlist == null || this.audio.audioService == null)) {
            Playlist servicePlaylist = this.audio.audioService.getPlaylist();
            // An empty or missing service playlist takes the activity's playlist.
            if (servicePlaylist == null || servicePlaylist.getCount() == 0) {
                this.audio.audioService.setPlaylist(this.audio.playlist);
                this.audio.audioService.refreshPlaylist();
                this.audio.audioService.setCaller(AudioActivity2.syncPlaylist());
            } else if (this.audio.playlist.isCompatibleWith(servicePlaylist)) {
                this.audio.playlist = servicePlaylist;
                this.audio.audioService.refreshPlaylist();
                this.audio.audioService.setCaller(AudioActivity2.syncPlaylist());
                AudioActivity2.syncPlaylist();
                PlaylistAdapter adapter = (PlaylistAdapter) this.audio.getListAdapter();
                if (adapter != null) {
                    adapter.setPlaylist(servicePlaylist);
                }
            }
            AudioActivity2.syncPlaylist();
            // Selection and playback UI are restored only when a restore is pending and a playlist
            // exists.
            if (this.audio.restorePending) {
                AudioActivity2.restoreSelection(this.audio);
                AudioActivity2.restorePlaybackUi(this.audio);
            }
        }
        AudioActivity2.onConnectionReady(this.audio);
    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
        this.audio.serviceBound = false;
    }
}
