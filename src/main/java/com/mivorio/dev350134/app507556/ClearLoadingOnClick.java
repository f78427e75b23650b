/*
 * Any dialog button, whatever its which value, clears mShowingTrackInfo, as the cancel listeners
 * do.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClearLoadingOnClick implements DialogInterface.OnClickListener {

	final Audio132688 activity;

	ClearLoadingOnClick(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.mShowingTrackInfo = false;
	}
}
