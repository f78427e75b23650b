package com.mivorio.dev350134.app507556;

import android.view.View;
import android.view.animation.Animation;

import java.lang.ref.WeakReference;

/**
 * Runnable which starts an animation.
 */
final class AnimationStartRunnable implements Runnable {
    /**
     * The weak reference means a pending post does not keep a detached view alive.
     */
    private final WeakReference viewRef;
    private final Animation animation;

    /**
     * @param view      View on which to operate.
     * @param animation Configured animation to start.
     */
    public AnimationStartRunnable(View view, Animation animation) {
        this.viewRef = new WeakReference<>(view);
        this.animation = animation;
    }

    @Override
    public final void run() {
        View view = (View) this.viewRef.get();
        Animation animation = this.animation;
        // The animation starts only if the view is still alive and not GONE. Otherwise the run
        // does nothing.
        if ((view != null) && (animation != null) && (view.getVisibility() != View.GONE)) {
            view.startAnimation(animation);
        }
    }
}
