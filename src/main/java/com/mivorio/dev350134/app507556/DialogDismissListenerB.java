/*
 * Registered as a cancel listener, it clears trackInfoOpen when the dialog is cancelled, for
 * example by the back key.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogDismissListenerB implements DialogInterface.OnCancelListener
{
	final Audio95899 activity;
	
	DialogDismissListenerB(final Audio95899 activity) { this.activity = activity; }
	
	public final void onCancel(DialogInterface dialog) {activity.trackInfoOpen = false; }
}
