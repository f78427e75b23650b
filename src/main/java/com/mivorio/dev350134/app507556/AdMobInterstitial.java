package com.mivorio.dev350134.app507556;

import android.content.Context;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

/**
 * Loads and shows AdMob interstitials for one ad unit; InterstitialAdListener follows each one.
 */
final class AdMobInterstitial extends InterstitialHelperBase {

	private final String adUnitId;
	/**
	 * The interstitial loading, loaded or showing; the listener clears it when it fails or closes.
	 */
	InterstitialAd interstitialAd;

	AdMobInterstitial(String adUnitId) {
		this.adUnitId = adUnitId;
	}

	@Override
	final void load(Context context) {
		// While an ad is held, load does nothing, so repeated calls start no second request. A new
		// load begins only after the listener clears the field.
		if (interstitialAd == null) {
			interstitialAd = new InterstitialAd(context);
			interstitialAd.setAdUnitId(adUnitId);
			interstitialAd.setAdListener(new InterstitialAdListener(this));
			interstitialAd.loadAd(new AdRequest.Builder().build());
		}
	}

	@Override
	final boolean isLoaded() {
		// False before the first load and after the listener clears the ad.
		return interstitialAd != null && interstitialAd.isLoaded();
	}

	@Override
	final void showAd() {
		// Call this only after isLoaded returns true; before any load the field is null.
		interstitialAd.show();
	}
}
