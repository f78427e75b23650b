package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DismissOnCancelListener76136 implements DialogInterface.OnCancelListener {
    final Audio76136 activity;
    DismissOnCancelListener76136(Audio76136 activity) { this.activity = activity; }

    @Override
    public final void onCancel(DialogInterface dialog) {
        activity.dialogVisible = false;
    }
}
