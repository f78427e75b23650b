/*
 * Flips the activity's current-time view between visible (0) and invisible (4) on each run, using
 * the shared testMode flag to track which phase comes next; it never reschedules itself.
 */
package com.mivorio.dev350134.app507556;

final class BlinkRunnable26
        implements Runnable
{
    final Audio132631 activity;

    // constructor
    BlinkRunnable26(Audio132631 activity)
    {
        this.activity = activity;
        return;
    }

    // public: inherited methods
    @Override
    public void run()
    {
        if(this.activity.currentTimeView != null) {
            if(this.activity.testMode)
                this.activity.currentTimeView.setVisibility(0);
            else
                this.activity.currentTimeView.setVisibility(4);
            this.activity.testMode = !this.activity.testMode;
        }
    }
}
