package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissOnClickListener implements DialogInterface.OnClickListener {
    final Audio76136 activity;
    DismissOnClickListener(Audio76136 activity) { this.activity = activity; }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        activity.dialogVisible = false;
    }
}
