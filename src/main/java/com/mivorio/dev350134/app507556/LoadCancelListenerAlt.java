package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

/**
 * Cancels the Audio95894 refresh task and resets its state; with no task running, it does nothing.
 */
final class LoadCancelListenerAlt implements DialogInterface.OnCancelListener {
	final Audio95894 audio;
	
	LoadCancelListenerAlt(final Audio95894 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		if (audio.refreshTask != null) {
			audio.refreshTask.cancel(true);
			
			Audio95894.resetPlayerControls(audio);
			Audio95894.clearTrackInfo(audio);
			
			audio.removeDialog(3);
		}
	}
}
