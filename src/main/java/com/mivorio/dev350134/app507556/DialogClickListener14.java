/*
 * Clears showingTrackInfo on the activity when any button of the attached dialog is clicked; the
 * button index is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener14
    implements android.content.DialogInterface.OnClickListener
{

    final Audio76131 audio;

    DialogClickListener14(Audio76131 audio)
    {
        this.audio = audio;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        audio.showingTrackInfo = false;
    }
}
