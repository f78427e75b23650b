// A plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service that
// can't be had here: it loads and shows nothing, and holds only the members the app calls.
package com.google.android.gms.ads;

/**
 * A request for an ad; it carries nothing.
 */
public final class AdRequest {

	private AdRequest() {
	}

	public static final class Builder {

		public AdRequest build() {
			return new AdRequest();
		}
	}
}
