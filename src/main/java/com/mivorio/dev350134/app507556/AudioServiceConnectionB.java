/*
 * Connects the activity to the audio service and brings the two into line. On connect it takes the
 * service from the LocalBinder, refreshes indicators and the seek bar, and reconciles playlists.
 * On disconnect it clears only the serviceConnected flag and keeps the audioService reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AudioServiceConnectionB implements ServiceConnection {
    final Audio137057 activity;

    AudioServiceConnectionB(Audio137057 activity) {
        this.activity = activity;
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder binder) {
        // The binder must be this app's LocalBinder, which means the service runs in the same
        // process; any other binder fails with ClassCastException.
        LocalBinder localBinder = (LocalBinder) binder;
        activity.audioService = (AudioService) localBinder.getService();
        activity.serviceConnected = true;
        activity.updateIndicators();
        activity.updateSeekBar();

        // If the service is already paused when it connects, blinking starts at once.
        if (activity.audioService.getPlayerState() == com.mivorio.dev350134.app507556.PlayerState.Paused) {
            activity.uiUpdater.startBlinking();
        }

        if (activity.playlist != null && activity.audioService != null) {
            Playlist servicePlaylist = activity.audioService.getPlaylist();
            // When the service holds a matching non-empty playlist, the activity adopts that
            // instance and the adapter is repointed to it; a non-matching one is left untouched.
            // When the service has none or an empty one, the activity's playlist is pushed into
            // it.
            if (servicePlaylist != null && servicePlaylist.size() != 0) {
                if (activity.playlist.matches(servicePlaylist)) {
                    activity.playlist = servicePlaylist;
                    activity.audioService.initPlayback();
                    activity.audioService.setRepeatMode(activity.getRepeatMode());
                    activity.getRepeatMode();
                    PlaylistAdapter adapter = (PlaylistAdapter) activity.getListAdapter();
                    if (adapter != null) {
                        adapter.setPlaylist(servicePlaylist);
                    }
                }
            } else {
                activity.audioService.setPlaylist(activity.playlist);
                activity.audioService.initPlayback();
                activity.audioService.setRepeatMode(activity.getRepeatMode());
            }

            activity.getRepeatMode();

            if (activity.syncPending) {
                activity.refreshList(activity.getListView());
                activity.listRefreshPending = false;
            }
        }

        // This is reached even without a playlist, so the play buttons always reflect whether the
        // service is playing.
        activity.updatePlayButtons(activity.audioService.isPlaying());
    }

    @Override
    public void onServiceDisconnected(ComponentName arg0) {
        activity.serviceConnected = false;
    }
}
