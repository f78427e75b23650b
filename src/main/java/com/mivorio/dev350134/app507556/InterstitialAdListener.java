/*
 * Handles interstitial ad events for an AdMobInterstitial through static state shared on
 * InterstitialHelperBase. On close it drops the ad and, if audio was playing before the ad,
 * restores audio and resumes any paused item. Both load success and load failure end the parent's
 * loading state. Failure also drops the ad and reports it.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.Intent;

import com.google.android.gms.ads.AdListener;

final class InterstitialAdListener extends AdListener {
	final AdMobInterstitial interstitial;

	InterstitialAdListener(final AdMobInterstitial parent) {
		interstitial = parent;
	}
    
	@Override
    public final void onAdClosed() {
        interstitial.interstitialAd = null;
        
        final Context c = InterstitialHelperBase.adContext;
		if (c != null && InterstitialHelperBase.audioWasPlaying) {
	        InterstitialHelperBase.restoreAudio(c);
	        
	        if (InterstitialHelperBase.pausedItem != null) {
	            // The paused item goes to the audio service with a play-if-paused action, then is
	            // cleared so a later close can't resume it again.
	            final Intent svc = new Intent("com.mivorio.dev350134.app507556.audio.action.PLAY_IF_PAUSED", null, c, AudioService.class);
	            svc.putExtra("com.mivorio.dev350134.app507556.extra.AUDIO_ITEM", InterstitialHelperBase.pausedItem);
	            
	            c.startService(svc);
	            InterstitialHelperBase.pausedItem = null;
	        } else {
	            InterstitialHelperBase.audioPaused = false;
	        }
		}
        
        // Cleared on every close, so the next ad never sees a stale context.
        InterstitialHelperBase.adContext = null;
        interstitial.onClosed();
    }

    @Override
    public final void onAdFailedToLoad(final int errorCode) {
    	final String foo = "onAdFailedToLoad " + errorCode;
    	
        interstitial.onLoadFinished();
        interstitial.interstitialAd = null;

        interstitial.onLoadFailed();
    }

    @Override
    public final void onAdLoaded() {
        interstitial.onLoadFinished();
    }
}
