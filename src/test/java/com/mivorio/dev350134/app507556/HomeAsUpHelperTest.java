/*
 * Checks HomeAsUpHelper on a bare Activity. "classic" turns home-as-up on. "none" on an Activity
 * with no parent turns it off, and the same helper then keeps that first answer even when later
 * asked with "classic".
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HomeAsUpHelperTest {

	@Test
	public void screensAskingClassicUseHomeAsUp() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertTrue(new HomeAsUpHelper().shouldUseHomeAsUp(activity, "classic"));
	}

	@Test
	public void noneWithoutAParentIsNoHomeAsUpAndTheFirstAnswerStands() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		HomeAsUpHelper helper = new HomeAsUpHelper();
		assertFalse(helper.shouldUseHomeAsUp(activity, "none"));
		assertFalse(helper.shouldUseHomeAsUp(activity, "classic"));
	}
}
