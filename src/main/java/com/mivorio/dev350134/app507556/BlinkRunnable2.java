/*
 * Makes the current-time view of Audio92866 blink: each run applies the activity's blinkVisible
 * flag to the view and then inverts the flag, so successive runs alternate.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable2 implements Runnable
{
	final Audio92866 activity;

    BlinkRunnable2(Audio92866 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void run()
    {
        // While the view is null nothing happens, and the flag is not flipped either.
        if(activity.timeCurrent != null)
        {
            // 0 and 4 are the Android View.VISIBLE and View.INVISIBLE values; INVISIBLE hides the
            // text but keeps its layout space.
            if(activity.blinkVisible)
                activity.timeCurrent.setVisibility(0);
            else
                activity.timeCurrent.setVisibility(4);
            boolean visible = activity.blinkVisible;
            boolean toggled = false;
            if(!visible)
                toggled = true;
            activity.blinkVisible = toggled;
        }
    }
}
