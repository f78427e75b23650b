/*
 * Links the activity to the playback service once it is bound. It stores the service, calls
 * refreshSeekBar and starts blinking when paused. It then reconciles the activity's playlist with
 * the service's and syncs the play buttons. Disconnect only clears connected and keeps the
 * audioService reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class Audio111278PlaybackConnection implements ServiceConnection {
    final Audio92866 activity;

    Audio111278PlaybackConnection(Audio92866 audio111278) {
        this.activity = audio111278;
    }

    @Override
    public final void onServiceConnected(ComponentName className, IBinder service) {
        this.activity.audioService = (AudioService) ((LocalBinder) service).getService();
        this.activity.connected = true;
        this.activity.refreshSeekBar();
        // A paused player starts the time display blinking.
        if (this.activity.audioService.getState() == PlayerState.Paused) {
            this.activity.progressTicker.startBlinking();
        }
        if (!(this.activity.playlist == null || this.activity.audioService == null)) {
            Playlist serviceList = this.activity.audioService.getPlaylist();
            // An empty service gets the activity's playlist and play mode. A matching one is
            // adopted, so activity, service and adapter share one instance. A different one is
            // left untouched.
            if (serviceList == null || serviceList.size() == 0) {
                this.activity.audioService.setPlaylist(this.activity.playlist);
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.setPlayMode(this.activity.getRepeatMode());
            } else if (this.activity.playlist.matches(serviceList)) {
                this.activity.playlist = serviceList;
                this.activity.audioService.preparePlaylist();
                this.activity.audioService.setPlayMode(this.activity.getRepeatMode());
                PlaylistAdapter listAdapter = (PlaylistAdapter) this.activity.getListAdapter();
                if (listAdapter != null) {
                    listAdapter.setPlaylist(serviceList);
                }
            }
            // The flag is cleared right after, so each pending restore runs once.
            if (this.activity.restorePending) {
                this.activity.applyPlaylist(this.activity.getListView());
                this.activity.restorePending = false;
            }
        }
        // This runs even when there is no playlist.
        this.activity.updatePlayButtons(this.activity.audioService.isPlaying());
    }

    @Override
    public final void onServiceDisconnected(ComponentName arg0) {
        this.activity.connected = false;
    }
}
