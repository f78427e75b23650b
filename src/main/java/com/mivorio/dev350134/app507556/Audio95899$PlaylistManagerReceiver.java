/*
 * Applies the playlist manager's results to Audio95899. A loaded or expanded playlist is read from
 * the manager's static current-playlist slot, not from the intent, then given the stored repeat
 * mode and play order, synced into the audio service and shown in the list. A failed load starts
 * an expansion from resources, and an expansion error ends the refresh progress. Only the loaded
 * path saves the playlist back through the manager.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio95899$PlaylistManagerReceiver extends BroadcastReceiver
{
    final Audio95899 activity;

    public Audio95899$PlaylistManagerReceiver(Audio95899 activity)
    {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String action = intent.getAction();

        if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
        {
            // Computed before activity.playlist is replaced: true when a service exists and either
            // has no playlist or holds one matching the old playlist. Example: no service gives
            // false; a service with no playlist gives true.
            boolean isLoadedFolder = !(activity.audioService == null || (activity.audioService.getPlaylist() != null && !activity.audioService.getPlaylist().isSamePlaylist(activity.playlist)));

            // Stored modes from the preferences override whatever the loaded playlist carried.
            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder playOrder = activity.getPlaylistMode();

            Playlist loadedPlaylist = Audio95899_PlaylistManager.getCurrentPlaylist();

            if (loadedPlaylist != null)
            {
                activity.playlist = loadedPlaylist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(playOrder);
                activity.syncServicePlaylist(activity.playlist);
                activity.refreshListView(activity.getListView());
                activity.updateModeIcons();
                // Saving puts this playlist in the manager's static slot and asks the manager to
                // write the file.
                activity.savePlaylist();

                if (isLoadedFolder)
                {
                    // When the service was on this playlist or had none, it gets the new object
                    // and is reset; isLoadedFolder guarantees audioService is set here.
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.reset();
                }

                activity.updateSeekBar();

                // A paused player keeps its controls still after updateSeekBar has refreshed them.
                if ((activity.audioService != null) && activity.isPlayingThisPlaylist() && (activity.audioService.getState() == PlayerState.Paused))
                {
                    activity.stopControlsAnimation();
                }
            }
        }
        else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action))
        {
            // No usable saved playlist: build it again from the resource arrays.
            activity.expandPlaylist();
        }
        else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action))
        {
            boolean isLoadedFolder = !(activity.audioService == null || (activity.audioService.getPlaylist() != null && !activity.audioService.getPlaylist().isSamePlaylist(activity.playlist)));

            RepeatMode repeatMode = activity.getRepeatMode();
            PlayOrder playOrder = activity.getPlaylistMode();

            Playlist loadedPlaylist = Audio95899_PlaylistManager.getCurrentPlaylist();

            if (loadedPlaylist != null)
            {
                activity.playlist = loadedPlaylist;
                activity.playlist.setRepeatMode(repeatMode);
                activity.playlist.setPlayOrder(playOrder);
                activity.syncServicePlaylist(activity.playlist);
                activity.refreshListView(activity.getListView());
                activity.updateModeIcons();

                if (isLoadedFolder)
                {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.reset();
                }
            }

            // Progress is hidden even when no playlist came back from the expansion.
            activity.hideRefreshProgress();
        }
        else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action))
        {
        }
        else if ("com.mivorio.dev350134.app507556.Audio95899.PlaylistManager.broadcast.ERROR".equals(action))
        {
            String status = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");

            if (status != null)
            {
                // valueOf throws for a status name that is not a PlaylistStatus constant.
                PlaylistStatus error = PlaylistStatus.valueOf(status);

                switch (error)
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
