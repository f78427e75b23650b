package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the audio service and makes the activity's and the service's playlists agree.
 */
final class QueueServiceConnection implements ServiceConnection {
    final QueueActivity audio;

    QueueServiceConnection(QueueActivity audio) {
        this.audio = audio;
    }

    @Override
    public final void onServiceConnected(final ComponentName componentName, final IBinder binder) {
        // The cast is valid only for a LocalBinder, that is, a service in the same process.
        audio.audioService = (AudioService) ((LocalBinder) binder).getService();
        audio.serviceBound = true;
        audio.updateDisplay();
        QueueActivity.updateControls();
        if (audio.audioService.getState() == PlayerState.Paused) {
            audio.showPaused();
        }
        if (audio.playlist != null && audio.audioService != null) {
            final Playlist playlist = audio.audioService.getPlaylist();
            // A non-empty service playlist that differs replaces the activity's playlist and the
            // adapter's.
            if (playlist != null && playlist.size() != 0) {
                if (audio.playlist.hasChanged(playlist)) {
                    audio.playlist = playlist;
                    audio.audioService.applyPlaylist();
                    audio.audioService.setMode(QueueActivity.getPlayMode());
                    QueueActivity.getPlayMode();
                    final PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(playlist);
                    }
                }
            }
            else {
                // An empty or missing service playlist is filled from this activity.
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.applyPlaylist();
                audio.audioService.setMode(QueueActivity.getPlayMode());
            }
            QueueActivity.getPlayMode();
            // The pending track is restored only once the playlists match.
            if (audio.pendingRestore) {
                audio.restorePendingTrack();
                audio.clearPendingRestore();
            }
        }
        // Called even when the activity has no playlist.
        audio.onPlayerReady();
    }

    @Override
    public final void onServiceDisconnected(final ComponentName componentName) {
        audio.serviceBound = false;
    }
}
