/*
 * Reacts to Audio96528_PlaylistManager broadcasts about the activity's playlist. LOADED and
 * EXPANDED take the manager's current playlist, reapply the stored repeat and shuffle settings,
 * sync it with the audio service, and redraw the list and indicators. If the service was idle or
 * playing the old list, they also hand it the new one; LOADED additionally requests a save.
 * NOT_LOADED falls back to expanding from resources, and EXPANDED or an expansion error ends the
 * refresh spinner. The manager's current playlist is the hand-off point, so it must hold the new
 * list when the broadcast arrives.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio96528$PlaylistManagerReceiver extends
        BroadcastReceiver {
    final Audio96528
            activity;

    public Audio96528$PlaylistManagerReceiver(
            final Audio96528 activity) {
        this.activity =
                activity;
    }

    @Override
    public void onReceive(final Context context,
                          final Intent intent) {
        final String action = intent.getAction();

        if (
                "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_LOADED"
                    .equals(
                            action)) {
            // isPlaying is worked out before activity.playlist is replaced. It is true when the
            // service is bound and either holds no playlist or holds the old local one, and only
            // such a service is moved to the new list below.
            AudioService service =
                    activity.audioService;
            boolean isPlaying = (service != null) &&
                    ((service.getPlaylist() == null) ||
                            (service.getPlaylist().isSamePlaylist(
                                    activity.playlist)));

            // The modes come from shared preferences, so the arriving list follows the user's
            // current repeat and shuffle choice rather than whatever it carried.
            final RepeatMode mode =
                    activity.getRepeatMode();
            final PlayOrder playlistMode =
                    activity.getShuffleMode();

            Playlist newList =
                    Audio96528_PlaylistManager
                        .getCurrentPlaylist();
            // When the manager has no current playlist, nothing changes and the old list stays on
            // screen.
            if (newList != null) {
                activity
                    .playlist = newList;
                activity.playlist.setRepeatMode(mode);
                activity.playlist
                    .setPlayOrder(playlistMode);

                // set up our current item
                Audio96528
                    .syncServicePlaylist(activity,
                            activity.playlist);

                // layout the list
                Audio96528
                    .refreshList(activity,
                            activity
                                    .getListView());
                Audio96528
                    .updateIndicators(activity);

                // save the current playlist
                activity
                    .savePlaylist();

                // start the new playlist playing
                if (isPlaying) {
                    // Only a service that was idle or on the old list is switched, so playback of
                    // some other playlist is left alone.
                    activity.audioService
                        .setPlaylist(
                                activity.playlist);
                    activity.audioService
                        .notifyPlaylistChanged();
                }

                Audio96528.updatesSeekBarOnPlay();
                activity
                    .updateSeekBar();
                Audio96528.isSeekBarDebugEnabled();

                // turn off play indicator if paused
                if ((activity.audioService != null) &&
                        (activity
                            .isServicePlayingPlaylist()) &&
                        (activity.audioService.getPlayerState() == PlayerState.Paused)) {
                    // A service paused on this playlist stops the progress ticker, the same step
                    // the audio receiver takes on a Paused state.
                    Audio96528.stopProgressTicker(activity);
                }
                Audio96528.isCacheDebugEnabled();
            }
        } else if (
                    "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
                        .equals(
                                action)) {
            // load playlist by expanding it
            activity.expandPlaylist();
        } else if (
                    "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
                        .equals(
                                action)) {
            // Same steps as LOADED, except that no save is requested here, since the expand
            // request already asked the manager to save after expanding.
            AudioService service =
                    activity.audioService;
            boolean isPlaying = (service != null) &&
                    ((service.getPlaylist() == null) ||
                            (service.getPlaylist().isSamePlaylist(
                                    activity.playlist)));

            final RepeatMode mode =
                    activity.getRepeatMode();
            final PlayOrder playlistMode =
                    activity.getShuffleMode();

            Playlist newList =
                    Audio96528_PlaylistManager
                        .getCurrentPlaylist();
            if (newList != null) {
                activity
                    .playlist = newList;
                activity.playlist.setRepeatMode(mode);
                activity.playlist
                    .setPlayOrder(playlistMode);

                // set up our current item
                Audio96528
                    .syncServicePlaylist(activity,
                            activity.playlist);

                // layout the list
                Audio96528
                    .refreshList(activity,
                            activity
                                    .getListView());
                Audio96528
                    .updateIndicators(activity);

                // start the new playlist playing
                if (isPlaying) {
                    activity.audioService
                        .setPlaylist(
                                activity.playlist);
                    activity.audioService
                        .notifyPlaylistChanged();
                }

                Audio96528.isCacheDebugEnabled();
            }

            // The spinner is hidden even when no playlist arrived, so an expansion that produced
            // nothing does not leave it running.
            activity
                .hideRefreshProgress();
        } else if (
                    "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.PLAYLIST_SAVED"
                        .equals(
                                action)) {
            // nothing to do once saved
        } else if (
                    "com.mivorio.dev350134.app507556.Audio96528.PlaylistManager.broadcast.ERROR"
                            .equals(
                            action)) {
            final String status =
                    intent
                        .getStringExtra(
                                "com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (status != null) {
                // valueOf throws for a status string that names no PlaylistStatus constant; a
                // missing status is already skipped by the null check.
                final PlaylistStatus error =
                        PlaylistStatus
                                .valueOf(
                                        status);
                switch (error) {
                    // Only an expansion failure ends the refresh spinner; other errors leave the
                    // screen as it is.
                    case ERROR_EXPANDING:
                        activity
                            .hideRefreshProgress();
                        break;

                    default:
                        break;
                }
            }
        }
    }
}
