/*
 * Links the activity to the playback service once it is bound. It stores the service, calls
 * updateSeekBar and starts blinking when paused. It then reconciles the activity's playlist with
 * the service's and syncs the play and pause buttons. Disconnect only clears serviceConnected and
 * keeps the audioService reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio111105PlaybackConnection implements ServiceConnection {
    final Audio132631 activity;

    Audio111105PlaybackConnection(Audio132631 audio111105) {
        this.activity = audio111105;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.serviceConnected = true;
        this.activity.updateSeekBar();
        // A paused player starts the time display blinking.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.timeUpdater.startBlinking();
        }
        if (!(this.activity.playlist == null || this.activity.audioService == null)) {
            Playlist serviceList = this.activity.audioService.getPlaylist();
            // An empty service gets the activity's playlist and repeat mode. A matching one is
            // adopted, so activity, service and adapter share one instance. A different one is
            // left untouched.
            if (serviceList == null || serviceList.size() == 0) {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.reload();
                this.activity.audioService.setRepeatMode(this.activity.getRepeatMode());
            } else if (this.activity.playlist.matches(serviceList)) {
                this.activity.playlist = serviceList;
                this.activity.audioService.reload();
                this.activity.audioService.setRepeatMode(this.activity.getRepeatMode());
                PlaylistAdapter listAdapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (listAdapter != null) {
                    listAdapter.setPlaylist(serviceList);
                }
            }
            // The flag is cleared right after, so each pending restore runs once.
            if (this.activity.needsPlaybackRestore) {
                this.activity.updateListAdapter(this.activity.getListView());
                this.activity.needsPlaybackRestore = false;
            }
        }
        // This runs even when there is no playlist.
        this.activity.updatePlayPauseButtons(this.activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        this.activity.serviceConnected = false;
    }
}
