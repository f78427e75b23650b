package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Binds the audio service and makes the screen's playlist and the service's playlist the same.
 */
final class AudioServiceConnection3 implements ServiceConnection {
    final Audio95155 audio;

    AudioServiceConnection3(Audio95155 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        audio.audioService = (AudioService) binder.getService();
        audio.serviceBound = true;
        audio.updatePlayerControls();
        Audio95155.updateProgress();

        // A paused service has its display restored straight away, because no progress loop is
        // running for it.
        if (audio.audioService.getPlaybackState() == PlaybackState.Paused) {
            Audio95155.resumeDisplay(audio);
        }

        // Synchronize lists.
        if (audio.playlist != null && audio.audioService != null) {
            Playlist servicePlaylist = audio.audioService.getPlaylist();
            // An empty service takes this screen's playlist; a matching one replaces the local
            // playlist object so both share one instance.
            if (servicePlaylist == null || servicePlaylist.size() == 0) {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.preparePlaylist();
                audio.audioService.setPlaybackIndex(Audio95155.refreshPlaybackIndex());
            } else if (audio.playlist.hasSameItems(servicePlaylist)) {
                audio.playlist = servicePlaylist;
                audio.audioService.preparePlaylist();
                audio.audioService.setPlaybackIndex(Audio95155.refreshPlaybackIndex());
                Audio95155.refreshPlaybackIndex();
                // The adapter has to point at the shared playlist too, or the rows would show the
                // old copy.
                PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();

                if (adapter != null) {
                    adapter.setPlaylist(servicePlaylist);
                }
            }

            Audio95155.refreshPlaybackIndex();

            // Saved playback and cache views are restored only after the lists are in sync.
            if (audio.pendingRestore) {
                Audio95155.restorePlaybackView(audio);
                Audio95155.restoreCacheView(audio);
            }
        }

        Audio95155.onPlaybackServiceReady(audio);
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        audio.serviceBound = false;
    }
}
