/*
 * Declares a LinearLayout that starts closed and, when built from XML, takes its animation
 * duration from a styled attribute and loads a fade animation.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;

public class SlidingPanel extends LinearLayout {
    private int duration = 300;
	private boolean open = false;
	private Animation fadeAnimation = null;
	Animation.AnimationListener animationListener = new SlidingPanelAnimationListener(this);

	public SlidingPanel(Context context, AttributeSet attrs) {
		super(context, attrs);
		// get the duration attribute
		TypedArray textAttributes = context.obtainStyledAttributes(attrs,
				StyleableAttrs.SlidingPanel, 0, 0);
		// Reads index 0 of the SlidingPanel styleable array; 300 is used when the attribute is
		// absent, which matches the field default.
		this.duration = textAttributes.getInt(0, 300);
		textAttributes.recycle();
		this.fadeAnimation = AnimationUtils.loadAnimation(context,
				R.anim.fade);
		String logMessage = "SlidingPanel construct isOpen: " + open;
	}
}
