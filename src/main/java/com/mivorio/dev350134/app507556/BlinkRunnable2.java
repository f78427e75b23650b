package com.mivorio.dev350134.app507556;

/**
 * Each run flips the indicator between visible and invisible, producing a blink when posted
 * repeatedly.
 */
final class BlinkRunnable2 implements Runnable
{
	final AudioActivity2 activity;

    BlinkRunnable2(AudioActivity2 audioActivity)
    {
        super();
        activity = audioActivity;
    }

    public final void run()
    {
        if(activity.indicatorView != null)
        {
            // Visibility 0 is VISIBLE and 4 is INVISIBLE, which keeps layout space.
            if(activity.indicatorVisible)
                activity.indicatorView.setVisibility(0);
            else
                activity.indicatorView.setVisibility(4);
            boolean visible = activity.indicatorVisible;
            boolean toggled = false;
            if(!visible)
                toggled = true;
            // Stores the inverse so the next run shows the opposite state.
            activity.indicatorVisible = toggled;
        }
    }
}
