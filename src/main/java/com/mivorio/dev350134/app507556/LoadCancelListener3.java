/*
 * On dialog cancel, it cancels any loadTask with cancel(true), clears that task and pendingItem,
 * and removes dialog 3; if no task is set, it does nothing.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListener3 implements DialogInterface.OnCancelListener {
	final Audio92866 audio;
	
	LoadCancelListener3(final Audio92866 owner) {
		super();
		audio = owner;
	}
	
	@Override
	public final void onCancel(final DialogInterface dialogInterface) {
		if (audio.loadTask != null) {
			audio.loadTask.cancel(true);
			
			audio.loadTask = null;
			audio.pendingItem = null;
			
			audio.removeDialog(3);
		}
	}
}
