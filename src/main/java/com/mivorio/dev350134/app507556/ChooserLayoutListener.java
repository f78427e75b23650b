/*
 * On every global layout pass, keeps the chooser popup in step with the view. If the popup is
 * showing but the view is hidden, the popup is dismissed. Otherwise it is shown again and any
 * provider is told its sub-UI is visible.
 */
package com.mivorio.dev350134.app507556;

import android.view.ViewTreeObserver;

final class ChooserLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final ActivityChooserView view;

    ChooserLayoutListener(ActivityChooserView view) { this.view = view; }

    public final void onGlobalLayout() {
        if (view.isShowingPopup()) {
            if (!view.isShown()) {
                view.getListPopupWindow().dismiss();
            } else {
                view.getListPopupWindow().show();
                if (view.provider != null) {
                    view.provider.subUiVisibilityChanged(true);
                }
            }
        }
    }

}
