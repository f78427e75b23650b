/*
 * Holds one up-navigation decision per instance. The answer is true when upAction is anything
 * other than "none", null included, or when ActionBarHelper finds a parent activity name.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;

public final class HomeAsUpHelper {
    private boolean homeAsUp = false;
    private boolean homeAsUpChecked = false;

    // Decided on the first call only; later calls return the stored answer.
    public final boolean shouldUseHomeAsUp(Activity activity, String upAction) {
        if (!this.homeAsUpChecked) {
            String msg = "shouldUseHomeAsUp called from " + activity;
            // The parent lookup runs only when upAction equals "none". For example, "none" with no
            // parent gives false.
            this.homeAsUp = !"none".equals(upAction) || ActionBarHelper.getParentActivityName(activity) != null;
            this.homeAsUpChecked = true;
        }
        return this.homeAsUp;
    }

    /**
     * forTheme, resolve and getTheme all delegate to shouldUseHomeAsUp, so they share one cached
     * answer and ignore their arguments after the first call.
     */
    public final boolean forTheme(Activity activity, String upAction) { return shouldUseHomeAsUp(activity, upAction); }

    public final boolean resolve(Activity activity, String upAction) { return shouldUseHomeAsUp(activity, upAction); }

    public final boolean getTheme(Activity activity, String upAction) { return shouldUseHomeAsUp(activity, upAction); }
}
