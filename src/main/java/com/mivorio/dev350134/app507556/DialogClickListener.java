/*
 * Clears showingTrackInfo on any button press in its dialog, in the same way as the cancel path in
 * DialogCancelListener3.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListener implements DialogInterface.OnClickListener {
	final Audio137057 activity;
	DialogClickListener(Audio137057 activity) { this.activity = activity; }
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.showingTrackInfo = false;
	}
}
