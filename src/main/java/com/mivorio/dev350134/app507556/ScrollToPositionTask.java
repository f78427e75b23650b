/*
 * Scrolls the given ScrollView to the player's saved trackInfoScrollY, with the horizontal offset
 * fixed at zero. The offset is read when run, not when built.
 */
package com.mivorio.dev350134.app507556;

import android.widget.ScrollView;

final class ScrollToPositionTask
  implements Runnable
{
  final Audio132631 player;
  final ScrollView scrollView;

  ScrollToPositionTask(Audio132631 player, ScrollView scrollView)
  {
    this.player = player;
    this.scrollView = scrollView;
  }

  @Override
  public final void run()
  {
    this.scrollView.scrollTo(0, this.player.trackInfoScrollY);
  }
}
