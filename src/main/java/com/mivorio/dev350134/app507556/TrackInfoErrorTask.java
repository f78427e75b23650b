/*
 * Removes dialog 3 and shows a long toast (duration 1) with the unable_to_get_track_info message
 * on the player.
 */
package com.mivorio.dev350134.app507556;

import android.widget.Toast;

final class TrackInfoErrorTask
  implements Runnable
{
  final Audio132631 player;

  TrackInfoErrorTask(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void run()
  {
    this.player.removeDialog(3);
    Toast.makeText(this.player, R.string.unable_to_get_track_info, 1).show();
  }
}
