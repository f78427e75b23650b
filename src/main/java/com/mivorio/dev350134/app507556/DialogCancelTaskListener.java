/*
 * When a dialog is cancelled while an info task is pending, it cancels that task with
 * interruption, drops the task and the pending track, and removes dialog 3. With no task,
 * cancelling does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelTaskListener
  implements DialogInterface.OnCancelListener
{
  final Audio132631 player;

  DialogCancelTaskListener(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    if (this.player.infoTask != null)
    {
      this.player.infoTask.cancel(true);
      this.player.infoTask = null;
      this.player.pendingTrack = null;
      this.player.removeDialog(3);
    }
  }
}
