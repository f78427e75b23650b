/*
 * Routes clicks, long clicks, list row clicks and popup dismissal from an activity chooser view
 * back into that view's fields, its adapter's data model and its context. A short click on the
 * default button launches that activity, and the overflow button opens the popup in launch mode. A
 * long click on the default button opens the popup in default-selecting mode. The
 * isSelectingDefaultActivity flag set by those clicks then decides in onItemClick whether a picked
 * row is recorded as the new default or launched.
 */
package com.mivorio.dev350134.app507556;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.AdapterView;
import android.widget.PopupWindow;

/**
 * Class implementing the listeners.
 */
final class ActivityChooserTouchListener implements View.OnClickListener,
        View.OnLongClickListener, AdapterView.OnItemClickListener,
        PopupWindow.OnDismissListener {

    /**
     * Owning view; every callback reads and writes its fields directly.
     */
    final ActivityChooserView chooserView;

    ActivityChooserTouchListener(ActivityChooserView chooserView) {
        this.chooserView = chooserView;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
            long id) {
        // View type 1 is the footer row and 0 an ordinary activity row; any other type throws.
        switch (((ActivityChooserAdapter) parent.getAdapter())
                .getItemViewType(position)) {
            // Passing Integer.MAX_VALUE as the count lifts the cap, so the popup lists every
            // activity.
            case 1: {
                // Footer: show all activities
                chooserView.showPopupUnchecked(Integer.MAX_VALUE);
            } break;

            case 0: {
                chooserView.dismissPopup();
                if (chooserView.isSelectingDefaultActivity) {
                    // The item at position zero is the default already.
                    if (position > 0) {
                        chooserView.adapter.getDataModel().recordSelection(position);
                    }
                } else {
                    // Skip the default activity when the list does not show it
                    if (!chooserView.adapter.isShowDefaultActivity()) {
                        // Example: with the default hidden, row 0 on screen is data-model entry 1,
                        // so position 0 becomes 1 before chooseActivity.
                        position++;
                    }
                    Intent launchIntent = chooserView.adapter.getDataModel().chooseActivity(position);
                    // chooseActivity may return null, and then nothing is started.
                    if (launchIntent != null) {
                        chooserView.context.startActivity(launchIntent);
                    }
                }
            } break;

            default:
                throw new IllegalArgumentException();
        }
    }

    @Override
    public void onClick(View view) {
        if (view == chooserView.defaultActivityButton) {
            // Default activity button
            chooserView.dismissPopup();
            ResolveInfo defaultActivity = chooserView.adapter.getDefaultActivity();
            // The default's index in the data model is what chooseActivity expects, so it is
            // looked up from the adapter's ResolveInfo.
            final int index = chooserView.adapter.getDataModel().getActivityIndex(defaultActivity);
            Intent launchIntent = chooserView.adapter.getDataModel().chooseActivity(index);
            if (launchIntent != null) {
                chooserView.context.startActivity(launchIntent);
            }
        } else if (view == chooserView.expandActivityButton) {
            // Overflow button
            chooserView.isSelectingDefaultActivity = false;
            chooserView.showPopupUnchecked(chooserView.initialActivityCount);
        } else {
            throw new IllegalArgumentException();
        }
    }

    @Override
    public boolean onLongClick(View view) {
        if (view == chooserView.defaultActivityButton) {
            // With an empty adapter there is nothing to pick, so no popup opens, yet the long
            // click is still reported as consumed.
            if (chooserView.adapter.getCount() > 0) {
                chooserView.isSelectingDefaultActivity = true;
                chooserView.showPopupUnchecked(chooserView.initialActivityCount);
            }
        } else {
            throw new IllegalArgumentException();
        }
        return true;
    }

    @Override
    public void onDismiss() {
        // Forwards the dismissal to the optional listener, then tells the provider, if any, that
        // the sub-UI is hidden.
        if (chooserView.onDismissListener != null) {
            chooserView.onDismissListener.onDismiss();
        }
        if (chooserView.provider != null) {
            chooserView.provider.subUiVisibilityChanged(false);
        }
    }
}
