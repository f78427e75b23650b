/*
 * Clears the Audio132631 player's showingTrackInfo flag whenever the dialog this listener is
 * attached to is cancelled.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener2
  implements DialogInterface.OnCancelListener
{
  final Audio132631 player;

  DialogCancelListener2(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void onCancel(DialogInterface dialog)
  {
    this.player.showingTrackInfo = false;
  }
}
