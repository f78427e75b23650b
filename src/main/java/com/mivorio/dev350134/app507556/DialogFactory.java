package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The screens' plain dialogs.
 */
final class DialogFactory {

	/**
	 * A dialog that tells the user the screen has no playlist to show.
	 */
	static Dialog createErrorDialog(Activity activity) {
		// A null button listener still lets OK close the dialog.
		return new AlertDialog.Builder(activity).setMessage(R.string.error_no_playlist)
				.setPositiveButton(android.R.string.ok, null).create();
	}

	/**
	 * These are aliases of createErrorDialog, and each call builds a new dialog.
	 */
	static Dialog create(Activity activity) { return createErrorDialog(activity); }

	static Dialog createDialog(Activity activity) { return createErrorDialog(activity); }

}
