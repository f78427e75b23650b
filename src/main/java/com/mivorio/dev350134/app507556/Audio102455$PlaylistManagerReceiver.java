/*
 * Reacts to the playlist manager service's broadcasts by putting the playlist it loaded or
 * expanded into the activity. The loaded and expanded branches do the same work. Each takes the
 * manager's current playlist, reapplies the stored repeat and shuffle modes, passes it through
 * applyPlaylist, and rebuilds the list. A not-loaded broadcast makes the activity rebuild the
 * playlist from its resources instead, and an expand error only ends the refresh spinner.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio102455$PlaylistManagerReceiver extends BroadcastReceiver {
    final Audio102455 activity;

    public Audio102455$PlaylistManagerReceiver(Audio102455 audio) {
        activity = audio;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action)) {
            // flag is worked out before activity.playlist is replaced, so it compares the service
            // with the old playlist. It is true when the service has no playlist or matches the
            // old one, and false when the service plays something else or is unbound.
            boolean flag = false;
            if (activity.audioService != null) {
                boolean flag1;
                if (activity.audioService.getPlaylist() != null && !activity.audioService.getPlaylist().matches(activity.playlist))
                    flag1 = false;
                else
                    flag1 = true;
                flag = flag1;
            }
            // The modes are read through the activity getters, which read shared preferences
            // first, so the user's stored choice overrides whatever the loaded playlist carried.
            RepeatMode repeatmode = activity.getRepeatMode();
            PlayOrder playorder = activity.getShuffleMode();
            // A null current playlist leaves the activity's existing list and service untouched.
            Playlist playlist2 = Audio102455_PlaylistManager.getCurrentPlaylist();
            if (playlist2 != null) {
                activity.playlist = playlist2;
                activity.playlist.setRepeatMode(repeatmode);
                activity.playlist.setPlayOrder(playorder);
                activity.applyPlaylist(activity.playlist);
                activity.updateListAdapter(activity.getListView());
                activity.updateShuffleIcon(activity.getShuffleMode());
                activity.updateRepeatIcon(activity.getRepeatMode());
                // Only the loaded branch saves here; expandPlaylist already asks the manager to
                // save after expanding.
                activity.savePlaylist();
                // A true flag also means audioService was non-null when flag was computed, so the
                // service is given the new playlist outright.
                if (flag) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refresh();
                }
                activity.updateSeekBar();
                // When the service is paused on this playlist, the ticker is stopped after the
                // seek bar has been refreshed.
                if (activity.audioService != null && activity.isPlayingPlaylist() && activity.audioService.getState() == PlayerState.Paused && activity.progressIndicator != null)
                    activity.progressIndicator.stop();
            }
        } else if ("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action)) {
            // There is no saved playlist to load, so the manager is asked to build it from the
            // bundled resource arrays.
            activity.expandPlaylist();
        } else if ("com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action)) {
            boolean flag = false;
            if (activity.audioService != null) {
                boolean flag1;
                if (activity.audioService.getPlaylist() != null && !activity.audioService.getPlaylist().matches(activity.playlist))
                    flag1 = false;
                else
                    flag1 = true;
                flag = flag1;
            }
            RepeatMode repeatmode = activity.getRepeatMode();
            PlayOrder playorder = activity.getShuffleMode();
            Playlist playlist2 = Audio102455_PlaylistManager.getCurrentPlaylist();
            if (playlist2 != null) {
                activity.playlist = playlist2;
                activity.playlist.setRepeatMode(repeatmode);
                activity.playlist.setPlayOrder(playorder);
                activity.applyPlaylist(activity.playlist);
                activity.updateListAdapter(activity.getListView());
                activity.updateShuffleIcon(activity.getShuffleMode());
                activity.updateRepeatIcon(activity.getRepeatMode());
                if (flag) {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refresh();
                }
            }
            // The spinner is hidden even when no playlist came back, so it does not stay on once
            // an expansion finishes.
            activity.hideRefreshProgress();
        } else if (!"com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action)
                && "com.mivorio.dev350134.app507556.Audio102455.PlaylistManager.broadcast.ERROR".equals(action)) {
            // Only the ERROR action reaches this branch. A missing status is ignored, and valueOf
            // throws for an unknown status name.
            String status = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (status != null) {
                PlaylistStatus playliststatus = PlaylistStatus.valueOf(status);
                switch (playliststatus) {
                    // Of all the statuses, only a failed expansion affects the screen, by ending
                    // the refresh spinner.
                    case ERROR_EXPANDING:
                        activity.hideRefreshProgress();
                        break;
                    default:
                        break;
                }
            }
        }
    }
}
