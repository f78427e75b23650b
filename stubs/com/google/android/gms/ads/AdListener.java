// A plain stand-in for the Google Mobile Ads SDK (com.google.android.gms.ads), an ad service that
// can't be had here: it loads and shows nothing, and holds only the members the app calls.
package com.google.android.gms.ads;

/**
 * The callbacks of an ad; InterstitialAd of this stand-in calls only onAdFailedToLoad.
 */
public abstract class AdListener {

	public void onAdClosed() {
	}

	public void onAdFailedToLoad(int errorCode) {
	}

	public void onAdLoaded() {
	}
}
