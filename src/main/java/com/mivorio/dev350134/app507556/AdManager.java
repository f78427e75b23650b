/*
 * Keeps one static slot per ad network, passes activity lifecycle calls on to the filled slots,
 * and, as an ActivityViewHook, can swap a view for a fallback network's ad layout. startAll,
 * resumeAll and pauseAll each walk the same fixed order of slots and skip null ones, so a network
 * gets callbacks only once its slot holds an instance. All state is static and shared by every
 * instance: the slots, the fallback cursor currentFallbackIndex and the constants that bound the
 * search. onActivityView moves the cursor forward on each call, and onAction sets it back to 0, so
 * the next search after a reset begins from the first index again.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;

/**
 * Drives the lifecycle of the ad networks and picks the next fallback network.
 */
public final class AdManager implements ActivityViewHook {

    /**
     * Compile-time switches, both false; debugMode decides whether the fallback search in
     * onActivityView can ever pick an index, and it also feeds the bound in maxFallbackIndex.
     */
    private static final boolean debugMode = false;
    private static final boolean testMode = false;
    private static int firstNetworkId = -1;
    private static int secondNetworkId = -1;
    private static int thirdNetworkId = -1;
    private static int fourthNetworkId = -1;
    private static int fifthNetworkId = -1;
    private static int sixthNetworkId = -1;
    private static int seventhNetworkId = 0;
    private static int eighthNetworkId = -1;
    private static int ninthNetworkId = -1;
    private static int tenthNetworkId = -1;
    private static int eleventhNetworkId = -1;
    private static int twelfthNetworkId = -1;
    private static int thirteenthNetworkId = -1;
    private static int fourteenthNetworkId = -1;
    private static int fifteenthNetworkId = -1;
    private static int sixteenthNetworkId = -1;
    private static int seventeenthNetworkId = -1;
    private static int eighteenthNetworkId = -1;
    private static int nineteenthNetworkId = -1;
    private static int twentiethNetworkId = -1;
    private static int twentyFirstNetworkId = -1;
    private static int twentySecondNetworkId = -1;
    private static int twentyThirdNetworkId = -1;
    private static int twentyFourthNetworkId = -1;
    private static int twentyFifthNetworkId = -1;
    private static int twentySixthNetworkId = -1;
    private static int twentySeventhNetworkId = -1;
    private static int twentyEighthNetworkId = -1;
    private static int twentyNinthNetworkId = -1;
    private static int thirtiethNetworkId = -1;
    /**
     * Network slots start out null, and nothing in this class assigns them except the leadBolt
     * slot, which onActivityView fills on first use; until a slot is filled the lifecycle methods
     * skip it.
     */
    private static NullBannerAd secondAdNetwork;
    private static AdNetworkC thirdAdNetwork;
    private static AdNetworkD fourthAdNetwork;
    private static NullInterstitialAd sixthAdNetwork;
    private static NullNativeAd leadBoltNetwork;
    private static AdNetworkE firstAdNetwork;
    private static NoopPlaybackHook fifthAdNetwork;
    private static NoOpFeature seventhAdNetwork;
    private static NoOpBetExtension eighthAdNetwork;
    private static AdNetworkJ ninthAdNetwork;
    private static NoAdProvider tenthAdNetwork;
    private static AdNetworkL eleventhAdNetwork;
    private static NullAdProvider twelfthAdNetwork;
    private static AdNetworkN thirteenthAdNetwork;
    private static AdNetworkO fourteenthAdNetwork;
    private static boolean adsLoaded = false;
    /**
     * Position in the fallback chain, shared across instances; onActivityView always moves it at
     * least one step forward, and onAction puts it back to 0.
     */
    private static int currentFallbackIndex = 0;
    /**
     * Upper bound for the fallback search: Math.max(debugMode ? 1 : 0, 9) is 9 whichever way
     * debugMode is set, because both 1 and 0 are below 9.
     */
    private static final int maxFallbackIndex = Math.max( (debugMode ? 1 : 0), 9 );

    static void initNetworks() {
    }

    /**
     * Starts each filled slot in a fixed order, with the leadBolt slot visited between the sixth
     * and the seventh; calling it before any slot is filled does nothing.
     */
    static void startAll(Activity activity) {
        if (firstAdNetwork != null){
            firstAdNetwork.start( activity );
        }
        if (secondAdNetwork != null){
            secondAdNetwork.start( activity );
        }
        if (thirdAdNetwork != null){
            thirdAdNetwork.start( activity );
        }
        if (fourthAdNetwork != null){
            fourthAdNetwork.start( activity );
        }
        if (fifthAdNetwork != null){
            fifthAdNetwork.start( activity );
        }
        if (sixthAdNetwork != null){
            sixthAdNetwork.start( activity );
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.start( activity );
        }
        if (seventhAdNetwork != null) {
            seventhAdNetwork.start( activity );
        }
        if (eighthAdNetwork != null) {
            eighthAdNetwork.start( activity );
        }
        if (ninthAdNetwork != null) {
            ninthAdNetwork.start( activity );
        }
        if (tenthAdNetwork != null) {
            tenthAdNetwork.start( activity );
        }
        if (eleventhAdNetwork != null) {
            eleventhAdNetwork.start( activity );
        }
        if (twelfthAdNetwork != null) {
            twelfthAdNetwork.start( activity );
        }
        if (thirteenthAdNetwork != null) {
            thirteenthAdNetwork.start( activity );
        }
        if (fourteenthAdNetwork != null) {
            fourteenthAdNetwork.start( activity );
        }
    }

    /**
     * Same order and null checks as startAll, passing the activity's resume on to each filled
     * slot.
     */
    static void resumeAll(Activity activity) {
        if (firstAdNetwork != null) {
            firstAdNetwork.resume( activity );
        }
        if (secondAdNetwork != null) {
            secondAdNetwork.resume( activity );
        }
        if (thirdAdNetwork != null) {
            thirdAdNetwork.resume( activity );
        }
        if (fourthAdNetwork != null) {
            fourthAdNetwork.resume( activity );
        }
        if (fifthAdNetwork != null) {
            fifthAdNetwork.resume( activity );
        }
        if (sixthAdNetwork != null) {
            sixthAdNetwork.resume( activity );
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.resume( activity );
        }
        if (seventhAdNetwork != null) {
            seventhAdNetwork.resume( activity );
        }
        if (eighthAdNetwork != null) {
            eighthAdNetwork.resume( activity );
        }
        if (ninthAdNetwork != null) {
            ninthAdNetwork.resume( activity );
        }
        if (tenthAdNetwork != null) {
            tenthAdNetwork.resume( activity );
        }
        if (eleventhAdNetwork != null) {
            eleventhAdNetwork.resume( activity );
        }
        if (twelfthAdNetwork != null) {
            twelfthAdNetwork.resume( activity );
        }
        if (thirteenthAdNetwork != null) {
            thirteenthAdNetwork.resume( activity );
        }
        if (fourteenthAdNetwork != null) {
            fourteenthAdNetwork.resume( activity );
        }
    }

    /**
     * Same order and null checks as startAll, passing the activity's pause on to each filled slot;
     * pairing it with resumeAll keeps each network's state in step with the activity.
     */
    static void pauseAll(Activity activity) {
        if (firstAdNetwork != null) {
            firstAdNetwork.pause( activity );
        }
        if (secondAdNetwork != null) {
            secondAdNetwork.pause( activity );
        }
        if (thirdAdNetwork != null) {
            thirdAdNetwork.pause( activity );
        }
        if (fourthAdNetwork != null) {
            fourthAdNetwork.pause( activity );
        }
        if (fifthAdNetwork != null) {
            fifthAdNetwork.pause( activity );
        }
        if (sixthAdNetwork != null) {
            sixthAdNetwork.pause( activity );
        }
        if (leadBoltNetwork != null) {
            leadBoltNetwork.pause( activity );
        }
        if (seventhAdNetwork != null) {
            seventhAdNetwork.pause( activity );
        }
        if (eighthAdNetwork != null) {
            eighthAdNetwork.pause( activity );
        }
        if (ninthAdNetwork != null) {
            ninthAdNetwork.pause( activity );
        }
        if (tenthAdNetwork != null) {
            tenthAdNetwork.pause( activity );
        }
        if (eleventhAdNetwork != null) {
            eleventhAdNetwork.pause( activity );
        }
        if (twelfthAdNetwork != null) {
            twelfthAdNetwork.pause( activity );
        }
        if (thirteenthAdNetwork != null) {
            thirteenthAdNetwork.pause( activity );
        }
        if (fourteenthAdNetwork != null) {
            fourteenthAdNetwork.pause( activity );
        }
    }

    static void checkNetworks() {
        if ( firstAdNetwork != null ) {
            AdNetworkE network = firstAdNetwork;
        }
        if ( secondAdNetwork != null ) {
            NullBannerAd network = secondAdNetwork;
        }
        if ( thirdAdNetwork != null ) {
            AdNetworkC network = thirdAdNetwork;
        }
        if ( fourthAdNetwork != null ) {
            AdNetworkD network = fourthAdNetwork;
        }
        if ( fifthAdNetwork != null ) {
            NoopPlaybackHook network = fifthAdNetwork;
        }
        if ( sixthAdNetwork != null ) {
            NullInterstitialAd network = sixthAdNetwork;
        }
        if ( leadBoltNetwork != null ) {
            NullNativeAd network = leadBoltNetwork;
        }
        if ( seventhAdNetwork != null ) {
            NoOpFeature network = seventhAdNetwork;
        }
        if ( eighthAdNetwork != null ) {
            NoOpBetExtension network = eighthAdNetwork;
        }
        if ( ninthAdNetwork != null ) {
            AdNetworkJ network = ninthAdNetwork;
        }
        if ( tenthAdNetwork != null ) {
            NoAdProvider network = tenthAdNetwork;
        }
        if ( eleventhAdNetwork != null ) {
            AdNetworkL network = eleventhAdNetwork;
        }
        if ( twelfthAdNetwork != null ) {
            NullAdProvider network = twelfthAdNetwork;
        }
        if ( thirteenthAdNetwork != null ) {
            AdNetworkN network = thirteenthAdNetwork;
        }
        if ( fourteenthAdNetwork != null ) {
            AdNetworkO network = fourteenthAdNetwork;
        }
    }

    static void checkNetworksOnResume() {
        if ( firstAdNetwork != null ) {
            AdNetworkE network = firstAdNetwork;
        }
        if ( secondAdNetwork != null ) {
            NullBannerAd network = secondAdNetwork;
        }
        if ( thirdAdNetwork != null ) {
            AdNetworkC network = thirdAdNetwork;
        }
        if ( fourthAdNetwork != null ) {
            AdNetworkD network = fourthAdNetwork;
        }
        if ( fifthAdNetwork != null ) {
            NoopPlaybackHook network = fifthAdNetwork;
        }
        if ( sixthAdNetwork != null ) {
            NullInterstitialAd network = sixthAdNetwork;
        }
        if ( leadBoltNetwork != null ) {
            NullNativeAd network = leadBoltNetwork;
        }
        if ( seventhAdNetwork != null ) {
            NoOpFeature network = seventhAdNetwork;
        }
        if ( eighthAdNetwork != null ) {
            NoOpBetExtension network = eighthAdNetwork;
        }
        if ( ninthAdNetwork != null ) {
            AdNetworkJ network = ninthAdNetwork;
        }
        if ( tenthAdNetwork != null ) {
            NoAdProvider network = tenthAdNetwork;
        }
        if ( eleventhAdNetwork != null ) {
            AdNetworkL network = eleventhAdNetwork;
        }
        if ( twelfthAdNetwork != null ) {
            NullAdProvider network = twelfthAdNetwork;
        }
        if ( thirteenthAdNetwork != null ) {
            AdNetworkN network = thirteenthAdNetwork;
        }
        if ( fourteenthAdNetwork != null ) {
            AdNetworkO network = fourteenthAdNetwork;
        }
    }

    @Override
    public void onActivityView(Activity activity, View v) {
        // A null view means there is nothing to replace, so the call returns without touching the
        // cursor.
        if (v != null) {
            String debugLog = "getNextFallbackNetwork - mCurrentFallbackIndex is: " + currentFallbackIndex;
            String loggerMessage = "getNextFallbackNetwork starting from: " + (currentFallbackIndex + 1);
            // The cursor is advanced before the search begins, so each call starts one index later
            // than the last even when nothing is found; from a cursor of 0 the search starts at
            // index 1.
            int i = currentFallbackIndex + 1;
            currentFallbackIndex = i;
            ExtensibleAdProvider networkProvider;
            // only the LeadBolt slot can be chosen, and only in debug mode
            while (true) {
                // Past maxFallbackIndex the search stops with no provider; with debugMode false
                // every index is stepped over below, so from index 1 the loop counts i up to 10,
                // ends here and leaves the view unchanged.
                if (i > maxFallbackIndex) {
                    networkProvider = null;
                    break;
                }
                // An index is taken only when debugMode is true and i equals -1; every other index
                // is stepped over by one.
                if (!debugMode || i != -1) {
                    i++;
                    continue;
                }
                // On a match the cursor records the chosen index, and the leadBolt slot is created
                // if still null, so later startAll, resumeAll and pauseAll passes reach it too.
                currentFallbackIndex = i;
                if (leadBoltNetwork == null) {
                    leadBoltNetwork = new NullNativeAd();
                }
                networkProvider = leadBoltNetwork;
                String choiceMessage = "chose LeadBolt, index: " + i;
                break;
            }
            if (networkProvider != null) {
                // The chosen provider gets this manager as its fallbackHook and is flagged as a
                // fallback before its ad is shown.
                networkProvider.fallbackHook = this;
                networkProvider.isFallback = true;
            }
            if (networkProvider != null) {
                // ViewUtils.replaceView puts the provider's ad layout in place of v, and the ad is
                // shown only when that call returns a view; in every case the method ends with the
                // cursor already advanced.
                View adView = ViewUtils.replaceView(v, networkProvider.getAdLayout());
                if (adView != null) {
                    networkProvider.showAd(activity, adView);
                    return;
                }
            }
            return;
        }
    }

    /**
     * Resets the fallback chain to its start.
     */
    @Override
    public void onAction() {
        String message = "resetting mCurrentFallbackIndex from " + currentFallbackIndex + " to 0";
        // After this reset, the next onActivityView call starts its search at index 1 again.
        currentFallbackIndex = 0;
    }
}
