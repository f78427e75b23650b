/*
 * Clears trackInfoOpen on the activity when any button of the attached dialog is clicked; the
 * button index is ignored.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListenerAlt
    implements android.content.DialogInterface.OnClickListener
{

    final Audio95899 audio;

    DialogClickListenerAlt(Audio95899 audio)
    {
        this.audio = audio;
    }

    public final void onClick(DialogInterface dialog, int i)
    {
        audio.trackInfoOpen = false;
    }
}
