/*
 * Connects the activity to the playback service once it binds. It stores the service, refreshes
 * the seek bar and mode icons, then reconciles playlists: an empty service takes the activity's
 * list, and a matching one replaces the activity's own. Disconnection only clears serviceBound.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection14 implements ServiceConnection {
   PlayerServiceConnection14(Audio95899 activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      LocalBinder binder = (LocalBinder)service;
      activity.audioService = (AudioService)binder.getService();
      activity.serviceBound = true;
      activity.updateSeekBar();
      activity.updateModeIcons();
      if (activity.audioService.getState() == PlayerState.Paused) {
         // When the service is already paused, the controls animation is stopped at bind time.
         activity.stopControlsAnimation();
      }
      if (activity.playlist != null && activity.audioService != null) {
         Playlist servicePlaylist = activity.audioService.getPlaylist();
         // No usable service playlist: the activity's list is handed over and reloaded with the
         // activity's repeat mode.
         if (servicePlaylist == null || servicePlaylist.size() == 0) {
            activity.audioService.setPlaylist(activity.playlist);
            activity.audioService.reload();
            activity.audioService.setRepeatMode(activity.getRepeatMode());
         } else if (activity.playlist.matches(servicePlaylist)) {
            // The service's instance wins on a match, so the adapter and activity share the list
            // being played.
            activity.playlist = servicePlaylist;
            activity.audioService.reload();
            activity.audioService.setRepeatMode(activity.getRepeatMode());
            activity.getRepeatMode();
            PlaylistAdapter playlistAdapter = (PlaylistAdapter)activity.getListAdapter();
            if (playlistAdapter != null) {
               playlistAdapter.setPlaylist(servicePlaylist);
            }
         }
         activity.getRepeatMode();
         // The pending sync triggers one list refresh and is then cleared, so later reconnects
         // skip it unless the flag is set again.
         if (activity.needsPlaylistSync) {
            activity.refreshListView(activity.getListView());
            activity.needsPlaylistSync = false;
         }
      }
      activity.updatePlayPauseButtons(activity.audioService.isPlaying());
   }

   @Override
   public final void onServiceDisconnected(ComponentName arg0) {
      activity.serviceBound = false;
   }

   final Audio95899  activity;

}
