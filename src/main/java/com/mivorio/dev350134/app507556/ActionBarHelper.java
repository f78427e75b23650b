/*
 * Static helpers that set up a screen's action bar and answer its home button, for a single theme
 * whose id getDefaultThemeId always gives as 0. Five core methods do the work: setupActionBar with
 * two booleans sets the home display flags, applyTheme with an Activity sets the title to the
 * app's label, updateActionBar only turns the title on, addCommonMenuItems adds nothing, and
 * handleMenuItem finishes the screen on home. Every other method forwards to one of these, so the
 * overload a caller picks decides which of them runs, not its name.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.NavUtils;

import com.actionbarsherlock.app.ActionBar;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuInflater;
import com.actionbarsherlock.view.MenuItem;

/**
 * Sets up the screens' action bar. The app has one theme, id 0, whose bar shows the app's title.
 */
final class ActionBarHelper {

	/**
	 * The context is not read, so the result is 0 for every caller; getStyle, getTheme, getThemeId
	 * and the other int-returning aliases return it unchanged.
	 */
	static int getDefaultThemeId(Context context) {
		return 0;
	}

	/**
	 * themeId is ignored: the title is the application's label as the package manager resolves it,
	 * so every theme id gives the same text.
	 */
	static String getAppTitle(Context context, int themeId) {
		return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
	}

	/**
	 * Sets both display flags exactly as passed; showHome controls the home icon and homeAsUp the
	 * up indicator.
	 */
	static void setupActionBar(ActionBar actionBar, boolean showHome, boolean homeAsUp) {
		actionBar.setDisplayShowHomeEnabled(showHome);
		actionBar.setDisplayHomeAsUpEnabled(homeAsUp);
	}

	/**
	 * Sets the title only; the bar's display flags are left to setupActionBar and updateActionBar.
	 */
	static void applyTheme(Activity activity, ActionBar actionBar, int themeId) {
		actionBar.setTitle(getAppTitle(activity, themeId));
	}

	/**
	 * themeId is ignored; the only effect is to make the title visible, which the title set by
	 * applyTheme needs in order to appear.
	 */
	static void updateActionBar(ActionBar actionBar, int themeId) {
		actionBar.setDisplayShowTitleEnabled(true);
	}

	/**
	 * The screens' menus have no items in common beyond their own.
	 */
	static void addCommonMenuItems(MenuInflater inflater, Menu menu) {
	}

	/**
	 * Home in the action bar leaves the screen.
	 */
	static boolean handleMenuItem(Activity activity, MenuItem item) {
		// Only the home item is handled; returning false for any other item leaves it to the
		// calling screen.
		if (item.getItemId() == android.R.id.home) {
			// The screen finishes instead of navigating to a parent activity, so home acts like
			// back.
			activity.finish();
			return true;
		}
		return false;
	}

	/**
	 * Reads the parent activity declared in the manifest through the support library; the result
	 * is null when none is declared.
	 */
	static String getParentActivityName(Activity activity) {
		return NavUtils.getParentActivityName(activity);
	}

	static String getActivityTitle(Context context, int themeId) { return getAppTitle(context, themeId); }

	static int getStyle(Context context) { return getDefaultThemeId(context); }

	static void setHomeButton(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	static void applyStyle(Activity activity, ActionBar actionBar, int themeId) { applyTheme(activity, actionBar, themeId); }

	static void refreshStyle(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static void addMenuItems(MenuInflater inflater, Menu menu) { addCommonMenuItems(inflater, menu); }

	static String getTitle(Context context, int themeId) { return getAppTitle(context, themeId); }

	static int getTheme(Context context) { return getDefaultThemeId(context); }

	static void setup(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	static void inflateMenu(MenuInflater inflater, Menu menu) { addCommonMenuItems(inflater, menu); }

	static boolean onMenuItemSelected(Activity activity, MenuItem item) { return handleMenuItem(activity, item); }

	static void update(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static int getDefaultStyle(Context context) { return getDefaultThemeId(context); }

	static void configure(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	/**
	 * Despite sharing applyTheme's name, this overload only calls updateActionBar and sets no
	 * title.
	 */
	static void applyTheme(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static void addCommonItems(MenuInflater inflater, Menu menu) { addCommonMenuItems(inflater, menu); }

	static int getThemeStyle(Context context) { return getDefaultThemeId(context); }

	static void configureActionBar(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	static void applyActionBarStyle(Activity activity, ActionBar actionBar, int themeId) { applyTheme(activity, actionBar, themeId); }

	static void refreshActionBar(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static boolean onCommonMenuItemSelected(Activity activity, MenuItem item) { return handleMenuItem(activity, item); }

	static int getThemeId(Context context) { return getDefaultThemeId(context); }

	static String getLabelForTheme(Context context, int themeId) { return getAppTitle(context, themeId); }

	static void setHomeAsUp(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	static int getThemeIndex(Context context) { return getDefaultThemeId(context); }

	static String getLabel(Context context, int themeId) { return getAppTitle(context, themeId); }

	static void setupMenu(MenuInflater inflater, Menu menu) { addCommonMenuItems(inflater, menu); }

	static boolean handleItemSelected(Activity activity, MenuItem item) { return handleMenuItem(activity, item); }

	static void setTheme(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static int resolveStyle(Context context) { return getDefaultThemeId(context); }

	static void configureBar(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	/**
	 * This applyTheme overload sets the home display flags through setupActionBar and sets no
	 * title.
	 */
	static void applyTheme(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	static void applyActionBar(Activity activity, ActionBar actionBar, int themeId) { applyTheme(activity, actionBar, themeId); }

	static boolean onItemSelected(Activity activity, MenuItem item) { return handleMenuItem(activity, item); }

	/**
	 * Runs updateActionBar, so it only shows the title and changes no home or up flag.
	 */
	static void applyHomeAsUp(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static int loadThemeMode(Context context) { return getDefaultThemeId(context); }

	static void applyMode(Activity activity, ActionBar actionBar, int themeId) { applyTheme(activity, actionBar, themeId); }

	static boolean handleOptionsItem(Activity activity, MenuItem item) { return handleMenuItem(activity, item); }

	/**
	 * This two-argument overload goes to updateActionBar, not to the three-argument
	 * setupActionBar.
	 */
	static void setupActionBar(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }

	static void configureHomeButton(ActionBar actionBar, boolean showHome, boolean homeAsUp) { setupActionBar(actionBar, showHome, homeAsUp); }

	static void inflateCommonMenu(MenuInflater inflater, Menu menu) { addCommonMenuItems(inflater, menu); }

	static void applyDisplayOptions(ActionBar actionBar, int themeId) { updateActionBar(actionBar, themeId); }
}
