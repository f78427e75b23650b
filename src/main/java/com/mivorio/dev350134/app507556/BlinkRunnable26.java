package com.mivorio.dev350134.app507556;

/**
 * Toggles the blink view between visible (0) and invisible (4) on each run.
 */
final class BlinkRunnable26
        implements Runnable
{
    final Audio76138 activity;

    // constructor
    BlinkRunnable26(Audio76138 activity)
    {
        this.activity = activity;
        return;
    }

    // public: inherited methods
    @Override
    public void run()
    {
        if(this.activity.blinkView != null) {
            // The view is set from the flag before the flag flips, so the flag always holds the
            // state the next run will apply.
            if(this.activity.blinkVisible)
                this.activity.blinkView.setVisibility(0);
            else
                this.activity.blinkView.setVisibility(4);
            this.activity.blinkVisible = !this.activity.blinkVisible;
        }
    }
}
