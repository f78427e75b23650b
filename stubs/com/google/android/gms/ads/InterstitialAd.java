// A plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service that
// can't be had here: it loads and shows nothing, and holds only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. This stand-in sends no request: loadAd does nothing, so it never loads, never
 * shows and never calls its listener.
 */
public final class InterstitialAd {

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
	}

	public void loadAd(AdRequest adRequest) {
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
