/*
 * Reacts to the playlist manager's broadcasts by installing a loaded or expanded playlist into the
 * activity and the audio service. For a loaded or expanded playlist it reads the saved repeat and
 * shuffle modes, takes the manager's current playlist, applies those modes, syncs it with the
 * service, rebuilds the list adapter and refreshes the mode indicators; a loaded playlist is also
 * saved back. A playlist that could not be loaded is rebuilt by expanding, and an expansion error
 * hides the refresh spinner.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio96553$PlaylistManagerReceiver extends BroadcastReceiver
{

    final Audio96553 activity;

    public Audio96553$PlaylistManagerReceiver(Audio96553 activity)
    {
        super();
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();
        if ("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
        {
            // wasPlaying is true when the service has no playlist yet or is playing the activity's
            // current one; it must be computed before activity.playlist is replaced, since
            // afterwards it would compare against the new object.
            boolean wasPlaying = (activity.audioService != null && (activity.audioService
                    .getPlaylist() == null || activity.audioService
                    .getPlaylist().isSamePlaylist(activity.playlist)));
            // The saved preference modes win over whatever modes the loaded playlist carried.
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder playlistMode = activity.getPlaylistMode();
            Playlist newPlaylist = Audio96553_PlaylistManager
                    .getCurrentPlaylist();
            if (newPlaylist != null)
            {
                activity.playlist = newPlaylist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(playlistMode);

                // syncServicePlaylist moves the service's current track to the matching entry of
                // the new playlist before handing the playlist over.
                Audio96553.syncServicePlaylist(activity, activity.playlist);

                Audio96553.refreshListAdapter(activity, activity.getListView());

                Audio96553.updateModeIndicators(activity);

                // Saving writes the playlist, with the modes just applied, back through the
                // manager.
                activity.savePlaylist();

                if (wasPlaying)
                {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.updateQueue();
                }
                activity.updateSeekBar();

                // updateSeekBar does not start the blinking elapsed time, so a service paused on
                // this playlist needs it restarted here.
                if (activity.audioService != null
                        && activity.isPlayingPlaylist()
                        && activity.audioService
                                .getState() == PlayerState.Paused)
                {
                    Audio96553.startTimeBlink(activity);
                }
            }
        }
        else if ("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED"
                .equals(action))
        {
            // With no saved playlist available, it is rebuilt from the track resource arrays
            // instead.
            activity.expandPlaylist();
        }
        else if ("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_EXPANDED"
                .equals(action))
        {
            // Same steps as the loaded branch, except that nothing is saved here, since
            // expandPlaylist asks the manager to save after expanding, and the seek bar is not
            // refreshed.
            boolean wasPlaying = (activity.audioService != null && (activity.audioService
                    .getPlaylist() == null || activity.audioService
                    .getPlaylist().isSamePlaylist(activity.playlist)));
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder playlistMode = activity.getPlaylistMode();
            Playlist newPlaylist = Audio96553_PlaylistManager
                    .getCurrentPlaylist();
            if (newPlaylist != null)
            {
                activity.playlist = newPlaylist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(playlistMode);

                Audio96553.syncServicePlaylist(activity, activity.playlist);

                Audio96553.refreshListAdapter(activity, activity.getListView());

                Audio96553.updateModeIndicators(activity);

                if (wasPlaying)
                {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.updateQueue();
                }
            }

            // The spinner is hidden even when the manager returns no playlist, so a finished
            // expansion never leaves it running.
            activity.hideRefreshProgress();
        }
        else if ("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.PLAYLIST_SAVED"
                .equals(action))
        {
        }
        else if ("com.mivorio.dev350134.app507556.Audio96553.PlaylistManager.broadcast.ERROR".equals(action))
        {
            String statusString = intent
                    .getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if (statusString != null)
            {
                // valueOf throws if the status extra is not a PlaylistStatus name; of all statuses
                // only ERROR_EXPANDING has a visible effect.
                PlaylistStatus status = PlaylistStatus
                        .valueOf(statusString);
                switch (status)
                {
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
