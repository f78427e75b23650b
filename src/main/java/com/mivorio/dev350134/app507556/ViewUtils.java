/*
 * Replaces a view in its parent with a freshly inflated layout resource at the same child index,
 * so sibling order is kept, and returns the new view.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public final class ViewUtils
{

    public static View replaceView(View currentView, int newResource)
    {
        // Returns null and leaves the hierarchy unchanged if the view is null, no inflater is
        // available, or the view has no parent.
        if (currentView == null)
        {
            return null;
        }
        Context context = currentView.getContext();
        LayoutInflater inflater = (LayoutInflater) context.getSystemService("layout_inflater");
        if (inflater == null)
        {
            return null;
        }
        ViewGroup parent = (ViewGroup) currentView.getParent();
        if (parent == null)
        {
            return null;
        }
        int index = parent.indexOfChild(currentView);
        parent.removeView(currentView);
        // With attachToRoot false, the parent only supplies layout params, so addView can insert
        // the view at the old index.
        currentView = inflater.inflate(newResource, parent, false);
        parent.addView(currentView, index);
        return currentView;
    }
}
