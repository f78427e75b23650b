package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancelling the loading dialog stops the pending info task and cleans up; with no task it does
 * nothing.
 */
final class DialogCancelTaskListener
  implements DialogInterface.OnCancelListener
{
  final Audio93333 player;

  DialogCancelTaskListener(Audio93333 player)
  {
    this.player = player;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    if (this.player.infoTask != null)
    {
      // true interrupts the background thread if the task is already running.
      this.player.infoTask.cancel(true);
      Audio93333.access$5300(this.player);
      Audio93333.access$5000(this.player);
      this.player.removeDialog(3);
    }
  }
}
