/*
 * Clears trackInfoOpen on any button click, whatever the value of which, the same as a cancel
 * does.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener2 implements DialogInterface.OnClickListener {

    final Audio95899 activity;    
    
    DialogClickListener2(Audio95899 activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.trackInfoOpen = false;
    }
}
