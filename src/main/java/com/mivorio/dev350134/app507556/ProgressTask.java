/*
 * Shows the audio service's position on the seek bar and in the current-time text. While the
 * service is playing, it posts the player's seekUpdater again one second later, so updates keep
 * going only during playback. A position of -1 is shown as "0:00" rather than formatted. With no
 * seek bar yet, updateSeekBar is called instead. Nothing happens without a service.
 */
package com.mivorio.dev350134.app507556;

final class ProgressTask
  implements Runnable
{
  final Audio132631 player;

  ProgressTask(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void run()
  {
    if (this.player.audioService != null)
    {
      if (this.player.seekBar != null)
      {
        int position = this.player.audioService.getPosition();
        if (position != -1)
        {
          this.player.seekBar.setProgress(position);
          this.player.setCurrentTime(TimeFormatter.format(position));
        }
        else
        {
          this.player.seekBar.setProgress(position);
          this.player.setCurrentTime("0:00");
        }
        // When playback is paused or stopped, nothing is re-posted, so the chain ends until
        // something posts seekUpdater again.
        if (this.player.audioService.isPlaying())
          this.player.seekBar.postDelayed(this.player.seekUpdater, 1000L);
      }
      else
      {
        Audio132631 activity = this.player;
        this.player.updateSeekBar();
      }
    }
  }
}
