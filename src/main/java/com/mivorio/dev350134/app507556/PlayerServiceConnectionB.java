package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnectionB implements ServiceConnection {
    final AudioActivity3 activity;

    PlayerServiceConnectionB(final AudioActivity3 activity) {
        this.activity = activity;
    }

    @Override
    public final void onServiceConnected(final ComponentName className, final IBinder service) {
        // Service bound, cast service object to correct type to get reference
        activity.playerService = (AudioService) ((LocalBinder) service).getService();
        activity.playerBound = true;

        activity.refreshViews();
        AudioActivity3.refreshPlaybackState();

        // Restores the display for a track that was left paused.
        if (activity.playerService.getState() == PlayerState.Paused) {
            AudioActivity3.resumeFromPause(activity);
        }

        // Sync the activity's playlist with the one held by the service
        if (activity.playlist != null && activity.playerService != null) {
            final Playlist playable = activity.playerService.getPlaylist();
            // An empty service adopts the activity's playlist; otherwise the service's non-empty
            // playlist replaces the activity's.
            if (playable == null || playable.size() == 0) {
                activity.playerService.setPlaylist(activity.playlist);
                activity.playerService.prepare();
                activity.playerService.setPlaybackMode(AudioActivity3.getPlaybackMode());
            } else if (activity.playlist.differsFrom(playable)) {
                // The adapter is repointed too so the rows match the playing list.
                activity.playlist = playable;
                activity.playerService.prepare();
                activity.playerService.setPlaybackMode(AudioActivity3.getPlaybackMode());
                AudioActivity3.getPlaybackMode();
                final PlaylistAdapter playlistAdapter = (PlaylistAdapter) activity.getListAdapter();
                if (playlistAdapter != null) {
                    playlistAdapter.setPlaylist(playable);
                }
            }

            AudioActivity3.getPlaybackMode();

            // Restores seek bar and labels only when a saved state is waiting.
            if (activity.pendingRestore) {
                AudioActivity3.updateSeekBar(activity);
                AudioActivity3.updateTrackLabels(activity);
            }
        }

        // Runs on every connect, whether or not a playlist was set.
        AudioActivity3.finishServiceSetup(activity);
    }

    @Override
    public final void onServiceDisconnected(final ComponentName arg0) {
        activity.playerBound = false;
    }

}
