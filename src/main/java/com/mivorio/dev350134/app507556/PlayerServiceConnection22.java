/*
 * When the audio service connects, it is stored on the Audio137057 activity, and the indicators
 * and seek bar are refreshed. Playlists are then reconciled. If the service holds a non-empty
 * playlist with the same tracks, the activity switches to that instance. If the service's playlist
 * is null or empty, the activity's playlist is handed to the service. A non-empty service playlist
 * with different tracks is left alone. In both matched cases, playback is reset and the activity's
 * repeat mode is passed to the service. Disconnecting only clears serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection22
  implements ServiceConnection
{
  final Audio137057 player;

  PlayerServiceConnection22(Audio137057 player)
  {
    this.player = player;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.player.audioService = ((AudioService)((LocalBinder)binder).getService());
    this.player.serviceConnected = true;
    this.player.updateIndicators();
    Audio137057 activity = this.player;
    activity.updateSeekBar();
    // A service that is already paused stops the ticker straight after connecting.
    if (this.player.audioService.getState() == PlayerState.Paused)
      this.player.stopTicker();
    if ((this.player.playlist != null) && (this.player.audioService != null))
    {
      Playlist playlist = this.player.audioService.getPlaylist();
      if ((playlist != null) && (playlist.size() != 0))
      {
        // When the tracks differ, neither side's playlist is replaced and the service keeps its
        // own.
        if (this.player.playlist.hasSameTracks(playlist))
        {
          // Adopt the service's playlist instance when it holds the same tracks
          this.player.playlist = playlist;
          this.player.audioService.resetPlayback();
          AudioService service = this.player.audioService;
          Audio137057 host = this.player;
          service.setMode(host.getRepeatMode());
          Audio137057 caller = this.player;
          caller.getRepeatMode();
          // The list adapter is pointed at the adopted instance so the list shows the same object
          // the service plays from.
          PlaylistAdapter adapter = (PlaylistAdapter)this.player.getListAdapter();
          if (adapter != null)
            adapter.setPlaylist(playlist);
        }
      }
      else
      {
        // An empty or missing service playlist is filled from the activity, then reset and given
        // the current repeat mode.
        this.player.audioService.setPlaylist(this.player.playlist);
        this.player.audioService.resetPlayback();
        AudioService service = this.player.audioService;
        Audio137057 host = this.player;
        service.setMode(host.getRepeatMode());
      }
      Audio137057 host = this.player;
      host.getRepeatMode();
      // When syncPending is set, the list view is refreshed and listRefreshPending is cleared.
      if (this.player.syncPending)
      {
        this.player.refreshList(this.player.getListView());
        this.player.listRefreshPending = false;
      }
    }
    // This runs whether or not the activity has a playlist, so the play buttons follow the
    // service's playing state on every connect.
    this.player.updatePlayButtons(this.player.audioService.isPlaying());
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.player.serviceConnected = false;
  }
}
