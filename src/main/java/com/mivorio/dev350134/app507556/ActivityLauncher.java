/*
 * Starts screens by class name. An Activity subclass is opened through an Intent handed to
 * ActivityTracker.launch. Any other class is instantiated and its runIntent methods are called
 * with the calling activity. Both launch paths call ActivityTracker.beforeLaunch first.
 */
package com.mivorio.dev350134.app507556;

import android.app.Activity;
import android.content.Intent;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

@SuppressWarnings("rawtypes")
public final class ActivityLauncher {
    public static void launchIntent(final Activity activity, final Intent intent) {
        ActivityTracker.beforeLaunch();
        ActivityTracker.launch(activity, new IntentLauncher(activity, intent));
    }

    public static void launchActivity(final Activity activity, final String className, final String activityName) {
        // The class name is resolved relative to the app's package, so className "player.Main"
        // becomes the package name plus ".player.Main"; an unknown class ends the call without
        // launching anything.
        final String fullName = activity.getPackageName() + "." + className;
        try {
            final Class activityClass = Class.forName(fullName);
            if (Activity.class.isAssignableFrom(activityClass)) {
                final Intent intent = new Intent(activity, activityClass);
                // FLAG_ACTIVITY_CLEAR_TOP reuses a running instance of the target and closes the
                // activities above it instead of stacking another copy.
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                ActivityTracker.beforeLaunch();
                ActivityTracker.launch(activity, new IntentLauncher(activity, intent));
            } else {
                // Non-activity classes are run through their "runIntent" method.
                final Object instance = activityClass.newInstance();
                // Each declared method named runIntent, overloads included, is called with the
                // activity as its one argument; an exception thrown inside it is dropped and the
                // loop goes on.
                for (final Method method : activityClass.getDeclaredMethods()) {
                    if (method.getName().equals("runIntent")) {
                        try {
                            method.invoke(instance, activity);
                        } catch (InvocationTargetException ignored) {
                        }
                    }
                }
            }
        } catch (ClassNotFoundException ignored) {
            final String text = "Unknown class '" + fullName + "' for '" + activityName + "' activity.";
        } catch (InstantiationException | IllegalAccessException ignored) {
        }
    }
}
