/*
 * Clears showingTrackInfo when its dialog is cancelled, undoing the flag that is set when dialog 2
 * is shown for a track.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogCancelListener3 implements DialogInterface.OnCancelListener {
	final Audio137057 activity;
	DialogCancelListener3(Audio137057 activity) { this.activity = activity; }
	@Override
	public final void onCancel(DialogInterface dialog) {
		activity.showingTrackInfo = false;
	}
}
