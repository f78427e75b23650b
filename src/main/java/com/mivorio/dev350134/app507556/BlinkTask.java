/*
 * Each run flips the current-time view between visible (View.VISIBLE, 0) and invisible
 * (View.INVISIBLE, 4). The player's testMode flag holds which state comes next, so repeated runs
 * make the view flash.
 */
package com.mivorio.dev350134.app507556;

final class BlinkTask
  implements Runnable
{
  final Audio132631 player;

  BlinkTask(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void run()
  {
    if (this.player.currentTimeView != null)
    {
      if (this.player.testMode)
        this.player.currentTimeView.setVisibility(0);
      else
        this.player.currentTimeView.setVisibility(4);
      this.player.testMode = !this.player.testMode;
    }
  }
}
