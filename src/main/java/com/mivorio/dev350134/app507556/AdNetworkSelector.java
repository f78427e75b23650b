package com.mivorio.dev350134.app507556;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * Picks the ad network for the next interstitial. Each network has a
 * percentage weight; a negative weight gives the network an equal share.
 */
public final class AdNetworkSelector {

	private static int admobPercentage = -1;

	private static int adNetworkPercentage6 = -1;

	private static int adNetworkPercentage = -1;
	private static int adNetworkPercentage2 = -1;
	private static int adNetworkPercentage3 = -1;
	private static int adNetworkPercentage5 = -1;
	private static int adNetworkPercentage7 = -1;
	private static int adNetworkPercentage8 = -1;
	private static int adNetworkPercentage9 = -1;
	private static int adNetworkPercentage10 = -1;
	private static int adNetworkPercentage11 = -1;
	private static int adNetworkPercentage12 = -1;

	private static Random random = new Random();

	static void init() {
	}

	/**
	 * Chooses an InterstitialHelper instance based on the ad network weights.
	 * The InterstitialHelper corresponds to the ad network that will be used
	 * for the next interstitial ad request.
	 * @return An InterstitialHelper, or null if none was chosen
	 */
	public static InterstitialHelperBase selectInterstitial() {
		InterstitialHelperBase helper = null;
		List<AdNetwork> networks = new ArrayList<AdNetwork>();

		AdNetwork network = new AdMobNetwork(admobPercentage, "AdMob");

		String message = "AdMob enabled, percentage: " + admobPercentage;

		networks.add(network);

		// Only AdMob is added above, so the list holds exactly one network and the single-network
		// branch runs.
		if (networks.size() > 1) {
			// We have more than one network to choose from. We'll split the
			// interstitials by their percentages.

			int i;
			// Each network with a negative weight gets an equal share of 100, truncated; with 3
			// networks that is 33 each, so the total is 99.
			int automaticWeight = 100 / networks.size();

			message = "automaticWeight: " + automaticWeight;

			// Get a random value to determine which interstitial we will display.
			int selected = random.nextInt(sumWeights(networks, automaticWeight));

			message = "random value: " + selected;

			for (i = 0; i < networks.size(); i++) {
				AdNetwork net = networks.get(i);

				int weight;

				if (net.weight < 0) {
					weight = automaticWeight;
				} else {
					weight = net.weight;
				}

				// Walks the weights as consecutive ranges. With weights 30 and 70, a draw of 45
				// skips the first (45 >= 30), becomes 15 and lands in the second.
				if (selected < weight) {
					helper = net.createHelper();
					break;
				}

				selected -= weight;
			}
		} else if (networks.size() == 1) {
			// We have only one network that got enabled. We'll use it.
			network = networks.get(0);
			helper = network.createHelper();

			message = "Only one network enabled: " + network.name;
		} else {
			// No networks enabled.
		}

		// A helper is handed back enabled; null is returned as is.
		if (helper != null) {
			// Enable the interstitial helper.
			helper.enabled = true;
		}

		return helper;
	}

	/**
	 * Adds up the effective weights, using automaticWeight for each negative weight; this has to
	 * match the per-network weights in the selection loop or some draws would match no network. A
	 * null list gives 0.
	 */
	private static int sumWeights(List<AdNetwork> networks, int automaticWeight) {
		int sum = 0;

		if (networks != null) {
			for (AdNetwork net : networks) {
				String message;

				if (net.weight < 0) {
					sum += automaticWeight;

					int rangeStart = sum - automaticWeight;
					int rangeEnd = sum - 1;
					message = net.name + " range: " + rangeStart + " - " + rangeEnd + ", percentage: " + automaticWeight + " (" + net.weight + ")";
				} else {
					sum += net.weight;

					int rangeStart = sum - net.weight;
					int rangeEnd = sum - 1;
					message = net.name + " range: " + rangeStart + " - " + rangeEnd + ", percentage: " + net.weight + " (" + net.weight + ")";
				}
			}
		}

		return sum;
	}

}
