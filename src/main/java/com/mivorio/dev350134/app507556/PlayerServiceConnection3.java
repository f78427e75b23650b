/*
 * When the audio service connects, it is stored on the Audio132631 activity, and the seek bar and
 * mode indicators are updated. Playlists are then reconciled. A non-empty service playlist with
 * the same tracks replaces the activity's own. A null or empty service playlist receives the
 * activity's playlist. In both of those cases, the service reloads and takes the activity's repeat
 * mode. A non-empty service playlist with different tracks is left as it is. The play/pause
 * buttons finish the connect, and a disconnect only clears serviceConnected.
 */
package com.mivorio.dev350134.app507556;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

final class PlayerServiceConnection3
  implements ServiceConnection
{
  final Audio132631 player;

  PlayerServiceConnection3(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void onServiceConnected(ComponentName name, IBinder binder)
  {
    this.player.audioService = ((AudioService)((LocalBinder)binder).getService());
    this.player.serviceConnected = true;
    this.player.updateSeekBar();
    Audio132631 activity = this.player;
    this.player.updateModeIndicators();
    // If the service is already paused, the time updater starts blinking as soon as it connects.
    if (this.player.audioService.getState() == PlayerState.Paused)
      this.player.timeUpdater.startBlinking();
    if ((this.player.playlist != null) && (this.player.audioService != null))
    {
      Playlist playlist = this.player.audioService.getPlaylist();
      if ((playlist != null) && (playlist.size() != 0))
      {
        if (this.player.playlist.hasSameTracks(playlist))
        {
          // Adopt the service's playlist instance when it holds the same tracks
          this.player.playlist = playlist;
          this.player.audioService.reload();
          AudioService service = this.player.audioService;
          Audio132631 host = this.player;
          service.setRepeatMode(this.player.getRepeatMode());
          Audio132631 caller = this.player;
          this.player.getRepeatMode();
          // The list adapter gets the adopted instance so the list and the service share one
          // playlist object.
          PlaylistAdapter adapter = (PlaylistAdapter)this.player.getListAdapter();
          if (adapter != null)
            adapter.setPlaylist(playlist);
        }
      }
      else
      {
        // The activity's playlist is given to a service whose playlist is null or empty, followed
        // by a reload and the repeat mode.
        this.player.audioService.setPlaylist(this.player.playlist);
        this.player.audioService.reload();
        AudioService service = this.player.audioService;
        Audio132631 host = this.player;
        service.setRepeatMode(this.player.getRepeatMode());
      }
      Audio132631 host = this.player;
      this.player.getRepeatMode();
      // A pending restore refreshes the list adapter from the list view and is then cleared, so it
      // runs once per request.
      if (this.player.needsPlaybackRestore)
      {
        this.player.updateListAdapter(this.player.getListView());
        this.player.needsPlaybackRestore = false;
      }
    }
    // This call is outside the playlist branch, so the buttons reflect the service's playing state
    // even when the activity has no playlist.
    this.player.updatePlayPauseButtons(this.player.audioService.isPlaying());
  }

  @Override
  public final void onServiceDisconnected(ComponentName name)
  {
    this.player.serviceConnected = false;
  }
}
