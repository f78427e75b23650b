/*
 * Registers AdMob as a selectable ad network; each createHelper call builds a new
 * AdMobInterstitial for one fixed ad unit string.
 */
package com.mivorio.dev350134.app507556;

final class AdMobNetwork extends AdNetwork {

	AdMobNetwork(int weight, String name) {
		super(weight, name);
	}

	@Override
	final InterstitialHelperBase createHelper() {
		return new AdMobInterstitial("ca-app-pub-0000000000000000/0000000000");
	}
}
