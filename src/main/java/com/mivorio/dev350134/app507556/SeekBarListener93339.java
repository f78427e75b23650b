/*
 * Reacts only to seek bar changes made by the user. If an audio service is present, the time label
 * shows the new position, and the service seeks there only if the activity is playing its
 * playlist. Touch start and stop are ignored.
 */
package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

final class SeekBarListener93339
  implements SeekBar.OnSeekBarChangeListener
{
  final Audio137057 player;

  SeekBarListener93339(Audio137057 player)
  {
    this.player = player;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (fromUser)
    {
      // Without a service, the early return also skips the time label, so it only moves once a
      // service is bound.
      if (this.player.audioService == null)
        return;
      // If the activity is not playing its playlist, the label still follows the thumb but
      // playback position is unchanged.
      if (this.player.isPlayingPlaylist())
        this.player.audioService.seekTo(progress);
      this.player.setCurrentTime(TimeFormatter.format(progress));
    }
  }

  @Override
  public final void onStartTrackingTouch(SeekBar seekBar)
  {
  }

  @Override
  public final void onStopTrackingTouch(SeekBar seekBar)
  {
  }
}
