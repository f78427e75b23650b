/*
 * Registers two share targets with Robolectric's package manager in setUp, builds each provider
 * through provider() with a history file name and a fresh share intent, then reads what it offers
 * by filling a new submenu or creating its action view. The choice is checked through the activity
 * the application's shadow records as started. Tests that must not see each other's choices use
 * different history file names; the ranking test reuses one on purpose.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.view.View;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.SubMenu;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The share item as a screen's menu drives it: the provider gets a history file name and the
 * track's share intent, then offers the targets as a submenu or an action view.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareActionProviderTest {

	private Activity activity;

	@Before
	public void setUp() {
		// setup() takes the activity through create, start and resume, so its application and
		// package manager are ready before targets are added.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		// Both targets are registered for an intent built by shareIntent(), so a query with the
		// provider's own share intent finds them, Mail before Chat.
		addShareTarget("com.example.mail", "Mail");
		addShareTarget("com.example.chat", "Chat");
	}

	@Test
	public void offersTheTargetsOfTheShareIntentAndStartsTheChosenOne() {
		ShareActionProvider provider = provider("share_offer.xml");
		SubMenu subMenu = prepareSubMenu(provider);

		assertEquals(2, subMenu.size());
		// The label is read before the click because the order of items follows the model's
		// ranking; packageOf maps it back to a package.
		String chosen = subMenu.getItem(1).getTitle().toString();
		// Id 1 is performed while the label came from index 1, so the assertion below holds only
		// while an item's id matches its position.
		subMenu.performIdentifierAction(1, 0);

		// Robolectric records started activities instead of launching them; the next one is the
		// intent the chosen target received.
		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, started.getAction());
		assertEquals("Listening to a track", started.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(packageOf(chosen), started.getComponent().getPackageName());
	}

	@Test
	public void aChoiceGoesToTheHistoryFileAndComesFirstWhenReadBack() throws Exception {
		SubMenu subMenu = prepareSubMenu(provider("share_ranked"));
		String chosen = subMenu.getItem(1).getTitle().toString();
		subMenu.performIdentifierAction(1, 0);
		// The choice ranks first at once in the model that recorded it.
		assertEquals(chosen, prepareSubMenu(provider("share_ranked")).getItem(0).getTitle().toString());

		// "share_ranked.xml" is another model on the same file: it starts in query order and
		// reorders once the file written by the first one is read.
		ShareActionProvider reader = provider("share_ranked.xml");
		// The reader may not have read the history file yet, so the test polls every 10 ms, idling
		// the main looper to run what was posted, and stops after five seconds so the last
		// assertion reports a failure.
		long end = System.currentTimeMillis() + 5000;
		while (!chosen.equals(prepareSubMenu(reader).getItem(0).getTitle().toString())
				&& System.currentTimeMillis() < end) {
			Thread.sleep(10);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertEquals(chosen, prepareSubMenu(reader).getItem(0).getTitle().toString());
	}

	@Test
	public void theActionViewStartsTheDefaultTarget() {
		ShareActionProvider provider = provider("share_view.xml");
		ActivityChooserView view = (ActivityChooserView) provider.onCreateActionView();

		assertEquals(View.VISIBLE, view.defaultActivityButton.getVisibility());
		view.defaultActivityButton.performClick();

		Intent started = shadowOf(activity.getApplication()).getNextStartedActivity();
		// The expected package is the first activity of the model named by the same file, so the
		// test follows that model's order instead of naming Mail or Chat.
		assertEquals(ResolveActivityModel.getInstance(activity, "share_view.xml").getActivity(0).activityInfo.packageName,
				started.getComponent().getPackageName());
	}

	@Test
	public void moreTargetsThanTheCapGoToASeeAllSubmenu() {
		addShareTarget("com.example.notes", "Notes");
		addShareTarget("com.example.mms", "Messages");
		addShareTarget("com.example.drive", "Drive");
		SubMenu subMenu = prepareSubMenu(provider("share_many.xml"));

		// Five targets give four plain items and a fifth see-all entry whose submenu lists all
		// five.
		assertEquals(5, subMenu.size());
		assertNull(subMenu.getItem(3).getSubMenu());
		SubMenu seeAll = subMenu.getItem(4).getSubMenu();
		assertNotNull(seeAll);
		assertEquals(activity.getString(R.string.activity_chooser_view_see_all), subMenu.getItem(4).getTitle().toString());
		assertEquals(5, seeAll.size());
	}

	/**
	 * A new provider per call; the history file name picks the model its choices are recorded in
	 * and ranked by.
	 */
	private ShareActionProvider provider(String historyFileName) {
		ShareActionProvider provider = new ShareActionProvider(activity);
		provider.setHistoryFileName(historyFileName);
		provider.setShareIntent(shareIntent());
		return provider;
	}

	private SubMenu prepareSubMenu(ShareActionProvider provider) {
		// A new MenuBuilder each time, so items from an earlier prepare never remain.
		SubMenu subMenu = new MenuBuilder(activity).addSubMenu("Share");
		provider.onPrepareSubMenu(subMenu);
		return subMenu;
	}

	/**
	 * Each call returns a new intent with the same action, type and extra, so targets registered
	 * with one are found for another.
	 */
	private static Intent shareIntent() {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_TEXT, "Listening to a track");
		return intent;
	}

	/**
	 * nonLocalizedLabel is the title the submenu shows; the component name is the package plus
	 * ".ShareActivity".
	 */
	private void addShareTarget(String packageName, String label) {
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".ShareActivity";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(shareIntent(), info);
	}

	/**
	 * Only Mail and Chat are registered where this is used, so any other label is taken as Chat.
	 */
	private static String packageOf(String label) {
		return "Mail".equals(label) ? "com.example.mail" : "com.example.chat";
	}
}
