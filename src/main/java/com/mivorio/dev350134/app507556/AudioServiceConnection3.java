/*
 * Handles the binding to the playback service. On connect it stores the service, refreshes
 * indicators and seek bar, and reconciles the activity's playlist with the service's. On
 * disconnect it only clears serviceConnected and leaves audioService set.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnection3 implements ServiceConnection {
    final Audio137057 audio;

    AudioServiceConnection3(Audio137057 audio) {
        this.audio = audio;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        LocalBinder binder = (LocalBinder) service;
        audio.audioService = (AudioService) binder.getService();
        audio.serviceConnected = true;
        audio.updateIndicators();
        audio.updateSeekBar();

        // Only a service in the Paused state stops the ticker here.
        if (audio.audioService.getPlaybackState() == PlayerState.Paused) {
            audio.stopTicker();
        }

        // Synchronize lists.
        if (audio.playlist != null && audio.audioService != null) {
            Playlist servicePlaylist = audio.audioService.getPlaylist();
            // An absent or empty service playlist is seeded from the activity's list, then
            // prepared and given the activity's repeat mode.
            if (servicePlaylist == null || servicePlaylist.size() == 0) {
                audio.audioService.setPlaylist(audio.playlist);
                audio.audioService.preparePlaylist();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
            } else if (audio.playlist.hasSameItems(servicePlaylist)) {
                audio.playlist = servicePlaylist;
                audio.audioService.preparePlaylist();
                audio.audioService.setRepeatMode(audio.getRepeatMode());
                audio.getRepeatMode();
                PlaylistAdapter adapter = (PlaylistAdapter) audio.getListAdapter();

                if (adapter != null) {
                    adapter.setPlaylist(servicePlaylist);
                }
            }

            audio.getRepeatMode();

            if (audio.syncPending) {
                audio.refreshList(audio.getListView());
                audio.listRefreshPending = false;
            }
        }

        // The play buttons follow isPlaying whether or not a playlist was synchronised.
        audio.updatePlayButtons(audio.audioService.isPlaying());
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        audio.serviceConnected = false;
    }
}
