/*
 * Robolectric tests of Youtube149160.runIntent. With the real string resource, it should start a
 * view intent for that URL. When the application context's resources return an empty string for
 * every lookup, it should start no activity.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.res.Resources;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Youtube149160Test {

	@Test
	public void opensItsUrlAsAViewIntent() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		new Youtube149160().runIntent(activity);
		// The activity's shadow records each started intent; this returns the next one, or null if
		// none was started.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, started.getAction());
		assertEquals(activity.getString(R.string.Youtube149160_url), started.getDataString());
	}

	@Test
	public void opensNothingForAnEmptyUrl() {
		final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		final Resources real = activity.getResources();
		@SuppressWarnings("deprecation")
		final Resources empty = new Resources(real.getAssets(), real.getDisplayMetrics(), real.getConfiguration()) {
			@Override
			public String getString(int id) {
				return "";
			}
		};
		// Only getApplicationContext is replaced, so resources reached through it are empty while
		// the activity's own stay real.
		Context caller = new ContextWrapper(activity) {
			@Override
			public Context getApplicationContext() {
				return new ContextWrapper(activity.getApplicationContext()) {
					@Override
					public Resources getResources() {
						return empty;
					}
				};
			}
		};
		new Youtube149160().runIntent(caller);
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Both contexts are checked, since a start could go through either one.
		assertNull(shadowOf(activity.getApplication()).getNextStartedActivity());
	}
}
