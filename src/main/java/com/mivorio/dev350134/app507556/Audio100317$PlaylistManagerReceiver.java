/*
 * Applies Audio100317_PlaylistManager's result broadcasts to the activity. A loaded or expanded
 * playlist replaces the activity's list, takes the stored repeat and shuffle modes, is synced to
 * the audio service and redrawn. A failed load starts an expansion, and an expansion error stops
 * the spinner. The new playlist is read from the manager's static holder, not from the intent. The
 * activity registers this receiver in onStart and unregisters it in onStop.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio100317$PlaylistManagerReceiver extends BroadcastReceiver
{

    final Audio100317 activity;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        String s = intent.getAction();
        if("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(s))
        {
            boolean flag = true;
            // Decided before activity.playlist is replaced: true when the service exists and holds
            // either no playlist or the same list the activity showed, and only then is the new
            // list pushed to it again below.
            if(activity.audioService == null || activity.audioService.getPlaylist() != null && !activity.audioService.getPlaylist().isSamePlaylist(activity.playlist))
                flag = false;
            // Modes come from the stored preferences and overwrite whatever the loaded playlist
            // carried.
            RepeatMode repeatmode = activity.getRepeatMode();
            PlayOrder playorder = activity.getShuffleMode();
            Playlist playlist1 = Audio100317_PlaylistManager.getPlaylist();
            if(playlist1 != null)
            {
                activity.playlist = playlist1;
                activity.playlist.setRepeatMode(repeatmode);
                activity.playlist.setPlayOrder(playorder);
                Audio100317.syncServicePlaylist(activity, activity.playlist);
                Audio100317.refreshListView(activity, activity.getListView());
                Audio100317.updateModeIndicators(activity);
                // Only a load saves right away; the expand request already asks the manager to
                // save after expanding.
                activity.savePlaylist();
                if(flag)
                {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refresh();
                }
                activity.updateSeekBar();
                // Restarts the time-label blink when this list's track is paused, since
                // updateSeekBar does not start it.
                if(activity.audioService != null && activity.isPlaylistPlaying() && activity.audioService.getPlayerState() == PlayerState.Paused)
                    Audio100317.startTimeBlink(activity);
            }
        } else
        if("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(s))
            activity.expandPlaylist();
        else
        if("com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(s))
        {
            boolean flag1 = true;
            if(activity.audioService == null || activity.audioService.getPlaylist() != null && !activity.audioService.getPlaylist().isSamePlaylist(activity.playlist))
                flag1 = false;
            RepeatMode repeatmode1 = activity.getRepeatMode();
            PlayOrder playorder1 = activity.getShuffleMode();
            Playlist playlist = Audio100317_PlaylistManager.getPlaylist();
            if(playlist != null)
            {
                activity.playlist = playlist;
                activity.playlist.setRepeatMode(repeatmode1);
                activity.playlist.setPlayOrder(playorder1);
                Audio100317.syncServicePlaylist(activity, activity.playlist);
                Audio100317.refreshListView(activity, activity.getListView());
                Audio100317.updateModeIndicators(activity);
                if(flag1)
                {
                    activity.audioService.setPlaylist(activity.playlist);
                    activity.audioService.refresh();
                }
            }
            // The spinner is hidden even when the manager has no playlist to hand over.
            activity.hideProgressIndicator();
        } else
        if(!"com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(s) && "com.mivorio.dev350134.app507556.Audio100317.PlaylistManager.broadcast.ERROR".equals(s))
        {
            String s1 = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
            if(s1 != null)
            {
                // valueOf throws for a STATUS that is not a PlaylistStatus name; only
                // ERROR_EXPANDING stops the spinner.
                PlaylistStatus playliststatus = PlaylistStatus.valueOf(s1);
                if(playliststatus == PlaylistStatus.ERROR_EXPANDING)
                    activity.hideProgressIndicator();
            }
        }
    }

    public Audio100317$PlaylistManagerReceiver(Audio100317 audio100317)
    {
        activity = audio100317;
    }
}
