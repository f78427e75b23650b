package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

/**
 * Takes over the bound audio service and aligns its playlist with the activity's.
 */
final class AltPlayerServiceConnection3 implements ServiceConnection {
   AltPlayerServiceConnection3(AltPlayerActivity activity) {
      this.activity = activity;
   }

   @Override
   public final void onServiceConnected(ComponentName name, IBinder service) {
      LocalBinder binder = (LocalBinder)service;
      activity.audioService = (AudioService)binder.getService();
      activity.serviceBound = true;
      activity.refreshState();
      AltPlayerActivity.refreshPlaybackUi();
      if (activity.audioService.getState() == PlayerState.Paused) {
         AltPlayerActivity.restorePausedState(activity);
      }
      if (activity.playlist != null && activity.audioService != null) {
         Playlist servicePlaylist = activity.audioService.getPlaylist();
         // An empty service gets the activity's playlist and its saved position.
         if (servicePlaylist == null || servicePlaylist.size() == 0) {
            activity.audioService.setPlaylist(activity.playlist);
            activity.audioService.reload();
            activity.audioService.setPosition(AltPlayerActivity.getSavedPosition());
         } else if (activity.playlist.differsFrom(servicePlaylist)) {
            activity.playlist = servicePlaylist;
            activity.audioService.reload();
            activity.audioService.setPosition(AltPlayerActivity.getSavedPosition());
            AltPlayerActivity.getSavedPosition();
            PlaylistAdapter playlistAdapter = (PlaylistAdapter)activity.getListAdapter();
            if (playlistAdapter != null) {
               playlistAdapter.setPlaylist(servicePlaylist);
            }
         }
         AltPlayerActivity.getSavedPosition();
         // Blink and progress updates restart only when restoreOnConnect is set.
         if (activity.restoreOnConnect) {
            AltPlayerActivity.startBlink(activity);
            AltPlayerActivity.startProgressUpdates(activity);
         }
      }
      // Runs even when no playlist is set, so the controls always reflect the new connection.
      AltPlayerActivity.updateControls(activity);
   }

   @Override
   public final void onServiceDisconnected(ComponentName arg0) {
      activity.serviceBound = false;
   }

   final AltPlayerActivity  activity;

}
