/*
 * Checks ActivityLauncher.launchActivity with three names. A known screen starts that screen's
 * activity with FLAG_ACTIVITY_CLEAR_TOP set. A name of another kind starts an ACTION_VIEW intent.
 * An unknown name starts nothing.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ActivityLauncherTest {

	@Test
	public void startsAScreenByNameRunsAnotherClassAndIgnoresAnUnknownOne() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityLauncher.launchActivity(activity, "Audio96553", "Audio");
		Intent screen = shadowOf(activity).getNextStartedActivity();
		assertEquals(Audio96553.class.getName(), screen.getComponent().getClassName());
		// Masking with the flag checks that it is set while ignoring any other flags on the
		// intent.
		assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, screen.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

		ActivityLauncher.launchActivity(activity, "Youtube149160", "Video");
		assertEquals(Intent.ACTION_VIEW, shadowOf(activity).getNextStartedActivity().getAction());

		ActivityLauncher.launchActivity(activity, "NoSuchScreen", "None");
		// Each getNextStartedActivity call takes one intent off the queue, so null means the
		// unknown name started nothing.
		assertNull(shadowOf(activity).getNextStartedActivity());
	}
}
