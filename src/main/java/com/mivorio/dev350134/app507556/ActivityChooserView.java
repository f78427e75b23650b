/*
 * A frame layout that shows a button for the model's default activity and an expand button, and
 * opens a list popup of the model's activities through an adapter that holds the data model. The
 * constructor inflates the layout and wires one callbacks object to both buttons and later to the
 * popup's item clicks and dismissal. showPopupUnchecked needs a data model set first; it sizes the
 * list, adds a global layout listener and shows the popup, while dismissPopup and
 * onDetachedFromWindow remove that listener again. The model observer is registered on attach and
 * unregistered on detach.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.PopupWindow;

import com.actionbarsherlock.internal.widget.IcsListPopupWindow;
import com.actionbarsherlock.view.ActionProvider;

/**
 * Action view of the share provider: a button for the default activity, an expand button, and a
 * popup list of the model's activities.
 */
class ActivityChooserView extends FrameLayout {

    /** Whether list rows can show the activated state. */
    static final boolean IS_HONEYCOMB = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    /**
     * Holds the data model; the view reaches the model only through the adapter's getDataModel.
     */
    final ActivityChooserAdapter adapter;
    final Context context;
    final ChooserDataObserver modelDataSetObserver;
    /** Set while the popup picks a new default activity instead of launching one. */
    boolean isSelectingDefaultActivity;
    /** Number of activities the popup shows before its footer row. */
    int initialActivityCount = 4;
    /** The default activity button. */
    final View defaultActivityButton;
    /** The expand button. */
    final View expandActivityButton;
    PopupWindow.OnDismissListener onDismissListener;
    ActionProvider provider;

    /**
     * One object serves as the click, long click, list item click and dismiss listener.
     */
    private final ActivityChooserTouchListener callbacks;
    /**
     * Added to the view tree each time the popup opens and removed on dismissal or detach.
     */
    private final ChooserLayoutListener layoutListener;
    private final View content;
    /**
     * Kept so updateAppearance can restore the background after clearing it.
     */
    private final Drawable contentBackground;
    private final ImageView defaultButtonImage;
    private final ImageView expandButtonImage;
    private final int listPopupMaxWidth;
    /**
     * Created on first use by getListPopupWindow; read it through that method, not directly.
     */
    private IcsListPopupWindow listPopupWindow;

    ActivityChooserView(Context context) {
        super(context);
        this.context = context;
        // Attaching the inflated layout to this view lets the findViewById calls below find its
        // children.
        LayoutInflater.from(context).inflate(R.layout.abs__activity_chooser_view, this, true);
        this.callbacks = new ActivityChooserTouchListener(this);
        this.layoutListener = new ChooserLayoutListener(this);
        this.modelDataSetObserver = new ChooserDataObserver(this);
        this.content = findViewById(R.id.abs__activity_chooser_view_content);
        this.contentBackground = this.content.getBackground();
        this.defaultActivityButton = findViewById(R.id.abs__default_activity_button);
        this.defaultActivityButton.setOnClickListener(this.callbacks);
        this.defaultActivityButton.setOnLongClickListener(this.callbacks);
        this.defaultButtonImage = (ImageView) this.defaultActivityButton.findViewById(R.id.abs__image);
        this.expandActivityButton = findViewById(R.id.abs__expand_activities_button);
        this.expandActivityButton.setOnClickListener(this.callbacks);
        this.expandButtonImage = (ImageView) this.expandActivityButton.findViewById(R.id.abs__image);
        this.adapter = new ActivityChooserAdapter(this, (byte)0);
        this.adapter.registerDataSetObserver(new ChooserDataObserver2(this));
        Resources resources = context.getResources();
        // Caps the popup width at the larger of half the screen width and the preference dialog
        // width; on a 720 pixel wide screen that is 360 pixels unless the dimension is larger.
        this.listPopupMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2,
                resources.getDimensionPixelSize(R.dimen.abs__config_prefDialogWidth));
    }

    public final void setDataModel(ResolveActivityModel dataModel) {
        this.adapter.setDataModel(dataModel);
    }

    public final void setExpandButtonDrawable(Drawable drawable) {
        this.expandButtonImage.setImageDrawable(drawable);
    }

    public final void setProvider(ActionProvider provider) {
        this.provider = provider;
    }

    final void showPopupUnchecked(int maxActivityCount) {
        if (this.adapter.getDataModel() == null) {
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        }
        getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        final boolean defaultActivityButtonShown = this.defaultActivityButton.getVisibility() == VISIBLE;
        final int activityCount = this.adapter.getActivityCount();
        final int maxActivityCountOffset = defaultActivityButtonShown ? 1 : 0;
        // Example: with a limit of 4, the default button shown and 6 activities, 6 > 4 + 1, so a
        // footer row is added and the list gets 3 activities; with 5 activities no footer is shown
        // and the limit stays 4. Integer.MAX_VALUE shows every activity with no footer.
        if (maxActivityCount != Integer.MAX_VALUE && activityCount > maxActivityCount + maxActivityCountOffset) {
            this.adapter.setShowFooter(true);
            this.adapter.setMaxActivityCount(maxActivityCount - 1);
        } else {
            this.adapter.setShowFooter(false);
            this.adapter.setMaxActivityCount(maxActivityCount);
        }
        IcsListPopupWindow popupWindow = getListPopupWindow();
        if (!popupWindow.isShowing()) {
            // The default activity goes into the list while a new default is being chosen or when
            // no default button shows it; otherwise the button already offers it.
            if (this.isSelectingDefaultActivity || !defaultActivityButtonShown) {
                this.adapter.setShowDefaultActivity(true, defaultActivityButtonShown);
            } else {
                this.adapter.setShowDefaultActivity(false, false);
            }
            // The width is measured after the adapter's counts are set above, so it fits the rows
            // that will show.
            popupWindow.setContentWidth(Math.min(this.adapter.measureContentWidth(), this.listPopupMaxWidth));
            popupWindow.show();
            if (this.provider != null) {
                this.provider.subUiVisibilityChanged(true);
            }
        }
    }

    /** Dismisses the popup. */
    final boolean dismissPopup() {
        // Does nothing when the popup is not showing; the result is true either way.
        if (isShowingPopup()) {
            getListPopupWindow().dismiss();
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            // Removing a listener from an observer that is no longer alive throws, hence the
            // check.
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
            }
        }
        return true;
    }

    final boolean isShowingPopup() {
        // Creates the popup if it does not exist yet, so this check never meets a null window.
        return getListPopupWindow().isShowing();
    }

    final IcsListPopupWindow getListPopupWindow() {
        if (this.listPopupWindow == null) {
            // Anchored to this view and modal; the same callbacks object receives item clicks and
            // dismissal.
            this.listPopupWindow = new IcsListPopupWindow(getContext());
            this.listPopupWindow.setAdapter(this.adapter);
            this.listPopupWindow.setAnchorView(this);
            this.listPopupWindow.setModal(true);
            this.listPopupWindow.setOnItemClickListener(this.callbacks);
            this.listPopupWindow.setOnDismissListener(this.callbacks);
        }
        return this.listPopupWindow;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ResolveActivityModel dataModel = this.adapter.getDataModel();
        if (dataModel != null) {
            // The model observer is tied to attachment, so a detached view receives no model
            // changes.
            dataModel.registerObserver(this.modelDataSetObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ResolveActivityModel dataModel = this.adapter.getDataModel();
        if (dataModel != null) {
            dataModel.unregisterObserver(this.modelDataSetObserver);
        }
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
        // Closes a popup that is still open so it does not outlive the view's window.
        dismissPopup();
    }

    /**
     * Enables the expand button when there is a row to show, and shows the default activity
     * button with its icon when there is an activity.
     */
    public final void updateAppearance() {
        // The expand button follows the adapter's row count, while the default button follows its
        // activity count.
        this.expandActivityButton.setEnabled(this.adapter.getCount() > 0);
        if (this.adapter.getActivityCount() > 0) {
            this.defaultActivityButton.setVisibility(VISIBLE);
            ResolveInfo activity = this.adapter.getDefaultActivity();
            PackageManager packageManager = this.context.getPackageManager();
            // The icon is loaded through the package manager from the adapter's default activity.
            this.defaultButtonImage.setImageDrawable(activity.loadIcon(packageManager));
        } else {
            this.defaultActivityButton.setVisibility(View.GONE);
        }
        if (this.defaultActivityButton.getVisibility() == VISIBLE) {
            // The saved background returns only while the default button is visible; with the
            // button gone the content has no background.
            this.content.setBackgroundDrawable(this.contentBackground);
        } else {
            this.content.setBackgroundDrawable(null);
        }
    }

    public final void updateLayout() {
        // Only requests a new layout pass; the popup is not resized here.
        requestLayout();
    }
}
