/*
 * Toggles the current-time view between visible and invisible on each run by flipping the shared
 * hidden flag, and does nothing while the view is null.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable13 implements Runnable
{
    final Audio98723 activity;

    BlinkRunnable13(Audio98723 a)
    {
        activity = a;
    }

    public final void run()
    {
        if (activity.currentTimeView != null)
        {
            // hidden being true means the last run made the view INVISIBLE (4), so this run shows
            // it again with VISIBLE (0).
            if (activity.hidden)
                activity.currentTimeView.setVisibility(0);
            else
                activity.currentTimeView.setVisibility(4);
            activity.hidden = !activity.hidden;
        }
    }
}
