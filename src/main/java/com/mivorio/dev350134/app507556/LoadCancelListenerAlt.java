/*
 * When the dialog is cancelled with a loadTask set, it calls cancel(true), nulls the task and
 * pendingItem, and removes dialog 3; otherwise it ignores the cancel.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class LoadCancelListenerAlt implements DialogInterface.OnCancelListener {
	final Audio92866 audio;
	
	LoadCancelListenerAlt(final Audio92866 owner) {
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
