/*
 * Tests the options menu's share item through its ShareActionProvider, with two fake apps
 * registered for text/plain ACTION_SEND. Each call to shareSubMenu builds a new options menu and
 * has the provider fill a separate submenu, so each call shows the provider's current order of
 * apps.
 */
package com.mivorio.dev350134.app507556;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;

import com.actionbarsherlock.internal.view.menu.MenuBuilder;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.SubMenu;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The share item of the launched screen's options menu, with two apps that take its share intent.
 */
@RunWith(RobolectricTestRunner.class)
public class Audio96553ShareTest {

	private ScreenRunner runner;
	private Audio96553 activity;

	@Before
	public void setUp() throws Exception {
		runner = new ScreenRunner();
		activity = runner.launch(Audio96553.class).get();
		addShareTarget("com.example.mail", "Mail");
		addShareTarget("com.example.chat", "Chat");
	}

	@After
	public void tearDown() {
		runner.stop();
	}

	private void addShareTarget(String packageName, String label) {
		// A ResolveInfo carrying a label, a package and an activity name inside that package.
		ResolveInfo info = new ResolveInfo();
		info.nonLocalizedLabel = label;
		info.activityInfo = new ActivityInfo();
		info.activityInfo.packageName = packageName;
		info.activityInfo.name = packageName + ".ShareActivity";
		info.activityInfo.applicationInfo = new ApplicationInfo();
		info.activityInfo.applicationInfo.packageName = packageName;
		// Only intents with this action and type resolve to the added app.
		shadowOf(activity.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), info);
	}

	/** The share submenu as the screen's menu offers it. */
	private SubMenu shareSubMenu() {
		Menu menu = new MenuBuilder(activity);
		activity.onCreateOptionsMenu(menu);
		ShareActionProvider provider = (ShareActionProvider) menu.findItem(R.id.share).getActionProvider();
		SubMenu subMenu = new MenuBuilder(activity).addSubMenu("Share");
		provider.onPrepareSubMenu(subMenu);
		return subMenu;
	}

	@Test
	public void theMenuSharesThePlayingTrackWithTheChosenAppWhichThenComesFirst() {
		// Clicking row 1 plays Track 2, which becomes the text that is shared.
		activity.getListView().performItemClick(null, 1, 1);
		runner.settle();
		SubMenu subMenu = shareSubMenu();
		assertEquals(2, subMenu.size());
		// The test does not fix the order of the two apps, so it takes the second one and compares
		// packages by its title.
		String chosen = subMenu.getItem(1).getTitle().toString();
		subMenu.performIdentifierAction(1, 0);

		Intent started = shadowOf(runner.app).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, started.getAction());
		assertEquals("Listening to Track 2", started.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals("Chat".equals(chosen) ? "com.example.chat" : "com.example.mail", started.getComponent().getPackageName());

		// After it is used, the chosen app appears first in a newly built submenu.
		assertEquals(chosen, shareSubMenu().getItem(0).getTitle().toString());
	}

	@Test
	public void withNoTrackPlayingTheAppItselfIsShared() {
		SubMenu subMenu = shareSubMenu();
		// With nothing playing, the first app is chosen, and the app's own name goes into the
		// text.
		subMenu.performIdentifierAction(0, 0);
		assertEquals("Listening to Audio", shadowOf(runner.app).getNextStartedActivity().getStringExtra(Intent.EXTRA_TEXT));
	}
}
