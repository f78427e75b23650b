/*
 * Base for ad networks: holds a selection weight and a display name, and makes a fresh
 * interstitial helper on request.
 */
package com.mivorio.dev350134.app507556;

abstract class AdNetwork {

	final int weight;
	final String name;

	public AdNetwork(int weight, String name) {
		this.weight = weight;
		this.name = name;
	}

	abstract InterstitialHelperBase createHelper();
}
