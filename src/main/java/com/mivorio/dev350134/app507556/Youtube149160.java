/*
 * Opens a link read from a string resource, and does nothing when that resource is null or empty.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;

public class Youtube149160
{
	public void runIntent(Context caller) {
		String url = caller.getApplicationContext().getResources().getString(R.string.Youtube149160_url);
		if (url != null && ! url.equals("")) {
			UrlOpener.openUrl(caller, url);
		}
	}
}
