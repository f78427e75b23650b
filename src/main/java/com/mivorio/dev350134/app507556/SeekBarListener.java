package com.mivorio.dev350134.app507556;

import android.widget.SeekBar;

/**
 * Seeks the player as the user drags; changes made by code are ignored.
 */
final class SeekBarListener
  implements SeekBar.OnSeekBarChangeListener
{
  final Audio93339 player;

  SeekBarListener(Audio93339 player)
  {
    this.player = player;
  }

  @Override
  public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser)
  {
    if (fromUser)
    {
      // With no service, user drags leave the time label unchanged as well.
      if (this.player.audioService == null)
        return;
      if (this.player.canSeek())
        this.player.audioService.seekTo(progress);
      // The label follows the drag even when the track cannot seek.
      this.player.setTimeText(Audio93339.access$3000(progress));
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
