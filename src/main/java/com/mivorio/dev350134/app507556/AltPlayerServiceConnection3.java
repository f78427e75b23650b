/*
 * Hooks the activity to the playback service once it binds. It stores the service, refreshes the
 * indicators and seek bar, then reconciles playlists: either the service takes the activity's
 * list, or the activity adopts the service's matching one. Disconnection only clears the connected
 * flag and keeps the service reference.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class AltPlayerServiceConnection3 implements ServiceConnection {
   AltPlayerServiceConnection3(Audio137057 activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      LocalBinder binder = (LocalBinder)service;
      activity.audioService = (AudioService)binder.getService();
      activity.serviceConnected = true;
      activity.updateIndicators();
      activity.updateSeekBar();
      // A paused player starts the blinking display through the activity's updater.
      if (activity.audioService.getState() == PlayerState.Paused) {
         activity.uiUpdater.startBlinking();
      }
      if (activity.playlist != null && activity.audioService != null) {
         Playlist servicePlaylist = activity.audioService.getPlaylist();
         // A missing or empty service playlist is replaced by the activity's list, then playback
         // is prepared with the activity's repeat mode.
         if (servicePlaylist == null || servicePlaylist.size() == 0) {
            activity.audioService.setPlaylist(activity.playlist);
            activity.audioService.initPlayback();
            activity.audioService.setRepeatMode(activity.getRepeatMode());
         } else if (activity.playlist.matches(servicePlaylist)) {
            // On a match the service's playlist instance replaces the activity's own, so the
            // adapter shows the exact list the service plays.
            activity.playlist = servicePlaylist;
            activity.audioService.initPlayback();
            activity.audioService.setRepeatMode(activity.getRepeatMode());
            activity.getRepeatMode();
            PlaylistAdapter playlistAdapter = (PlaylistAdapter)activity.getListAdapter();
            if (playlistAdapter != null) {
               playlistAdapter.setPlaylist(servicePlaylist);
            }
         }
         activity.getRepeatMode();
         // The list is refreshed only when syncPending is set.
         if (activity.syncPending) {
            activity.refreshList(activity.getListView());
            activity.listRefreshPending = false;
         }
      }
      // Runs whether or not a playlist exists, so the play buttons always reflect the service
      // state after binding.
      activity.updatePlayButtons(activity.audioService.isPlaying());
   }

   @Override
   public final void onServiceDisconnected(ComponentName arg0) {
      activity.serviceConnected = false;
   }

   final Audio137057  activity;

}
