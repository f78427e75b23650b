/*
 * Click listener that clears mShowingTrackInfo for every button, matching the cancel listeners for
 * dialog 2.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class ClearLoadingOnClickB implements DialogInterface.OnClickListener {
	
	final Audio132688 activity;
	
	ClearLoadingOnClickB(Audio132688 activity) {
		this.activity = activity;
	}

	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.mShowingTrackInfo = false;
	}

}
