/*
 * Any button press on the dialog, whichever button it is, clears trackInfoOpen so the activity
 * stops treating track info as shown.
 */
package com.mivorio.dev350134.app507556;

import android.content.DialogInterface;

final class DialogClickListenerB implements DialogInterface.OnClickListener
{
	final Audio95899 activity;
	
	DialogClickListenerB(final Audio95899 activity) { this.activity = activity; }
	
	public final void onClick(DialogInterface dialog, int which) { activity.trackInfoOpen = false; }
}
