/*
 * Declares two callbacks: an action with no arguments, and one handed an activity and a view.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.view.View;

public interface ActivityViewHook
{
    public abstract void onAction();

    public abstract void onActivityView(Activity activity, View view);
}
