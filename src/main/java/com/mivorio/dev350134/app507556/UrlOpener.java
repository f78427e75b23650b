package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens a URL in the app that views it.
 */
final class UrlOpener {
	static void openUrl(Context context, String url) {
		// startActivity throws ActivityNotFoundException if no app handles this URI.
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
