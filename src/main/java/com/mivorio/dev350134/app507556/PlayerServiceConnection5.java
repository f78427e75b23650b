package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

// Listens for service lifecycle events
final class PlayerServiceConnection5 implements ServiceConnection {
    final AudioActivity2 activity;

    PlayerServiceConnection5(final AudioActivity2 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        // Service bound, cast service object to correct type to get reference
        activity.playerService = (AudioService) ((LocalBinder) service).getService();
        activity.playerBound = true;

        activity.refreshViews();
        AudioActivity2.refreshPlaybackState();

        // A paused service is picked up here so the screen shows the paused track rather than idle
        // controls.
        if (activity.playerService.getState() == PlayerState.Paused) {
            AudioActivity2.resumeFromPause(activity);
        }

        // Sync the activity's playlist with the one held by the service
        if (activity.playlist != null && activity.playerService != null) {
            final Playlist playable = activity.playerService.getPlaylist();
            // An empty service takes the activity's playlist; a non-empty one wins, and the
            // activity adopts it.
            if (playable == null || playable.size() == 0) {
                activity.playerService.setPlaylist(activity.playlist);
                activity.playerService.prepare();
                activity.playerService.setPlaybackMode(AudioActivity2.getPlaybackMode());
            } else if (activity.playlist.differsFrom(playable)) {
                // The adapter is pointed at the service's playlist too, so the rows match what
                // will play.
                activity.playlist = playable;
                activity.playerService.prepare();
                activity.playerService.setPlaybackMode(AudioActivity2.getPlaybackMode());
                AudioActivity2.getPlaybackMode();
                final PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
                if (playlistAdapter != null) {
                    playlistAdapter.setPlaylist(playable);
                }
            }

            AudioActivity2.getPlaybackMode();

            // Seek bar and labels are restored only when a saved state is waiting to be applied.
            if (activity.pendingRestore) {
                AudioActivity2.updateSeekBar(activity);
                AudioActivity2.updateTrackLabels(activity);
            }
        }

        // Runs on every connect, including when no playlist was set.
        AudioActivity2.finishServiceSetup(activity);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        activity.playerBound = false;
    }

}
