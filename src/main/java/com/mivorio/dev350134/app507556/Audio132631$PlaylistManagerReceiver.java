/*
 * Reacts to the results that the playlist manager service broadcasts for the list activity. A
 * loaded or expanded playlist replaces the activity's playlist, takes on the saved repeat and
 * shuffle modes, is handed to the audio service and is redrawn in the list. A failed load starts
 * an expansion instead, and an expansion error hides the refresh spinner. The receiver works on
 * the activity's fields directly, and the manager passes the resulting playlist through its static
 * getCurrentPlaylist holder rather than through the intent.
 */
package com.mivorio.dev350134.app507556;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class Audio132631$PlaylistManagerReceiver extends BroadcastReceiver
{
   final Audio132631 activity;

   public Audio132631$PlaylistManagerReceiver(Audio132631 audio)
   {
      activity = audio;
   }

   @Override
   public void onReceive(Context context, Intent intent)
   {
      String action = intent.getAction();
      if ("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_LOADED".equals(action))
      {
         // This is computed before the playlist is swapped. It is true when the service has no
         // playlist or is playing the activity's old one, and false while the service is unbound.
         boolean reshuffle = (activity.audioService != null) && ((activity.audioService.getPlaylist() == null) || activity.audioService.getPlaylist().matches(activity.playlist));

         RepeatMode repeatMode = activity.getRepeatMode();
         PlayOrder shuffleMode = activity.getPlaylistMode();
         // A null playlist leaves the activity's playlist and views unchanged, but the manager has
         // still answered.
         Playlist loadedPlaylist = Audio132631_PlaylistManager.getCurrentPlaylist();
         if (loadedPlaylist != null)
         {
            activity.playlist = loadedPlaylist;
            activity.playlist.setRepeatMode(repeatMode);
            activity.playlist.setShuffleMode(shuffleMode);
            activity.syncServicePlaylist(activity.playlist);
            activity.updateListAdapter(activity.getListView());
            activity.updateModeIndicators();

            // Only the loaded branch writes the playlist back, so the modes just applied are
            // stored with it.
            activity.savePlaylist();

            // When the service was idle or on the old playlist, it is given the new playlist again
            // and reset.
            if (reshuffle)
            {
               activity.audioService.setPlaylist(activity.playlist);
               activity.audioService.reset();
            }
            activity.updateSeekBar();
            // A paused player keeps its clock still: the time ticker is stopped after the seek bar
            // has been refreshed.
            if ((activity.audioService != null) && activity.isPlayingThisPlaylist() && (activity.audioService.getState() == PlayerState.Paused))
            {
               activity.stopTimeUpdater();
            }
         }
      }
      else if ("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_NOT_LOADED".equals(action))
      {
         // When no saved playlist was loaded, the activity rebuilds it from resources. That result
         // comes back later as PLAYLIST_EXPANDED or ERROR.
         activity.expandPlaylist();
      }
      else if ("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_EXPANDED".equals(action))
      {
         // This mirrors the loaded branch but does not save, because the expand request already
         // asks the manager to save after expanding.
         boolean reshuffle = (activity.audioService != null) && ((activity.audioService.getPlaylist() == null) || activity.audioService.getPlaylist().matches(activity.playlist));
         RepeatMode repeatMode = activity.getRepeatMode();
         PlayOrder shuffleMode = activity.getPlaylistMode();
         Playlist loadedPlaylist = Audio132631_PlaylistManager.getCurrentPlaylist();
         if (loadedPlaylist != null)
         {
            activity.playlist = loadedPlaylist;
            activity.playlist.setRepeatMode(repeatMode);
            activity.playlist.setShuffleMode(shuffleMode);
            activity.syncServicePlaylist(activity.playlist);
            activity.updateListAdapter(activity.getListView());
            activity.updateModeIndicators();

            if (reshuffle)
            {
               activity.audioService.setPlaylist(activity.playlist);
               activity.audioService.reset();
            }
         }
         // This runs whether or not a playlist came back, so the spinner started by expandPlaylist
         // ends here.
         activity.hideProgressAction();
      }
      else if ("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.PLAYLIST_SAVED".equals(action))
      {
      }
      else if ("com.mivorio.dev350134.app507556.Audio132631.PlaylistManager.broadcast.ERROR".equals(action))
      {
         // Only ERROR_EXPANDING is acted on. Other statuses and a missing extra are ignored, and
         // an unknown status name makes valueOf throw.
         String statusName = intent.getStringExtra("com.mivorio.dev350134.app507556.PlaylistManager.extra.STATUS");
         if (statusName != null)
         {
            PlaylistStatus status = PlaylistStatus.valueOf(statusName);
            switch (status)
            {
               case ERROR_EXPANDING:
                  activity.hideProgressAction();
                  break;

               default:
                  break;
            }
         }
      }
   }
}
