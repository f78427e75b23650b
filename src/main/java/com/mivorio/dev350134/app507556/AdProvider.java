package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

/**
 * Base of the ad networks' providers. The providers override its four members under several
 * names each; each name hands on to the next, so the one a provider overrides answers for all,
 * and a provider that overrides none shows no ad.
 */
public abstract class AdProvider extends ExtensibleAdProvider {

	/**
	 * Whether the network can give an ad at all.
	 */
	protected boolean isAvailable() {
		// The chain ends at isReady, which returns false. Overriding one link changes its answer
		// and the answers of the names above it; names below it still give false.
		return isAdAvailable();
	}

	protected boolean isAdAvailable() {
		return isEnabled();
	}

	protected boolean isEnabled() {
		return isSupported();
	}

	protected boolean isSupported() {
		return isReady();
	}

	protected boolean isReady() {
		return false;
	}

	/**
	 * Loads an ad into the container; false when none was loaded.
	 */
	public boolean load(Activity activity, ViewGroup container, AdConfig adConfig) {
		// This chain ends at tryShowAd, which returns false, so a provider that overrides no link
		// loads nothing.
		return loadAd(activity, container, adConfig);
	}

	public boolean loadAd(Activity activity, ViewGroup container, AdConfig adConfig) {
		return createAd(activity, container, adConfig);
	}

	public boolean createAd(Activity activity, ViewGroup container, AdConfig adConfig) {
		return show(activity, container, adConfig);
	}

	public boolean show(Activity activity, ViewGroup container, AdConfig adConfig) {
		return attach(activity, container, adConfig);
	}

	public boolean attach(Activity activity, ViewGroup container, AdConfig adConfig) {
		return tryShowAd(activity, container, adConfig);
	}

	public boolean tryShowAd(Activity activity, ViewGroup container, AdConfig adConfig) {
		return false;
	}

	@Override
	protected int getAdLayout() {
		// This chain ends at getProviderType, which returns 0 unless a link is overridden.
		return getAdHeight();
	}

	protected int getAdHeight() {
		return getAdType();
	}

	protected int getAdType() {
		return getLayoutResId();
	}

	protected int getLayoutResId() {
		return getPriority();
	}

	protected int getPriority() {
		return getHeight();
	}

	protected int getHeight() {
		return getProviderType();
	}

	protected int getProviderType() {
		return 0;
	}

	@Override
	protected boolean showAd(Activity activity, View adView) {
		return isAdReady(activity, adView);
	}

	protected boolean isAdReady(Activity activity, View adView) {
		return canShow(activity, adView);
	}

	protected boolean canShow(Activity activity, View adView) {
		return isVisibleIn(activity, adView);
	}

	protected boolean isVisibleIn(Activity activity, View adView) {
		return show(activity, adView);
	}

	/**
	 * This is an overload separate from show(Activity, ViewGroup, AdConfig); the two chains never
	 * meet.
	 */
	protected boolean show(Activity activity, View adView) {
		return tryShowBanner(activity, adView);
	}

	protected boolean tryShowBanner(Activity activity, View adView) {
		return attach(activity, adView);
	}

	protected boolean attach(Activity activity, View adView) {
		return false;
	}
}
