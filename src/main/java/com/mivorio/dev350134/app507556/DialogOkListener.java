/*
 * Clears the player's showingTrackInfo flag when any button of the dialog is clicked, whatever the
 * which value.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogOkListener
  implements DialogInterface.OnClickListener
{
  final Audio132631 player;

  DialogOkListener(Audio132631 player)
  {
    this.player = player;
  }

  @Override
  public final void onClick(DialogInterface dialog, int which)
  {
    this.player.showingTrackInfo = false;
  }
}
