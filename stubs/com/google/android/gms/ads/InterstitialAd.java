// A plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service that
// can't be had here: it loads and shows nothing, and holds only the members the app calls.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A full-screen ad. This stand-in fills nothing: loadAd answers its listener with no fill (error
 * code 3), so it never loads and never shows.
 */
public final class InterstitialAd {

	private AdListener adListener;

	public InterstitialAd(Context context) {
	}

	public void setAdUnitId(String adUnitId) {
	}

	public void setAdListener(AdListener adListener) {
		this.adListener = adListener;
	}

	public void loadAd(AdRequest adRequest) {
		// Fails at once, within loadAd; the SDK answers later.
		adListener.onAdFailedToLoad(3);
	}

	public boolean isLoaded() {
		return false;
	}

	public void show() {
	}
}
