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
    static final boolean t = Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB;

    final ActivityChooserAdapter b;
    final Context s;
    final ChooserDataObserver k;
    /** Set while the popup picks a new default activity instead of launching one. */
    boolean o;
    /** Number of activities the popup shows before its footer row. */
    int p = 4;
    /** The default activity button. */
    final View h;
    /** The expand button. */
    final View f;
    PopupWindow.OnDismissListener n;
    ActionProvider provider;

    private final ActivityChooserTouchListener callbacks;
    private final ChooserLayoutListener layoutListener;
    private final View content;
    private final Drawable contentBackground;
    private final ImageView defaultButtonImage;
    private final ImageView expandButtonImage;
    private final int listPopupMaxWidth;
    private IcsListPopupWindow listPopupWindow;

    ActivityChooserView(Context context) {
        super(context);
        this.s = context;
        LayoutInflater.from(context).inflate(R.layout.abs__activity_chooser_view, this, true);
        this.callbacks = new ActivityChooserTouchListener(this);
        this.layoutListener = new ChooserLayoutListener(this);
        this.k = new ChooserDataObserver(this);
        this.content = findViewById(R.id.abs__activity_chooser_view_content);
        this.contentBackground = this.content.getBackground();
        this.h = findViewById(R.id.abs__default_activity_button);
        this.h.setOnClickListener(this.callbacks);
        this.h.setOnLongClickListener(this.callbacks);
        this.defaultButtonImage = (ImageView) this.h.findViewById(R.id.abs__image);
        this.f = findViewById(R.id.abs__expand_activities_button);
        this.f.setOnClickListener(this.callbacks);
        this.expandButtonImage = (ImageView) this.f.findViewById(R.id.abs__image);
        this.b = new ActivityChooserAdapter(this, (byte)0);
        this.b.registerDataSetObserver(new ChooserDataObserver2(this));
        Resources resources = context.getResources();
        this.listPopupMaxWidth = Math.max(resources.getDisplayMetrics().widthPixels / 2,
                resources.getDimensionPixelSize(R.dimen.abs__config_prefDialogWidth));
    }

    public final void setDataModel(ResolveActivityModel dataModel) {
        this.b.setDataModel(dataModel);
    }

    public final void setExpandButtonDrawable(Drawable drawable) {
        this.expandButtonImage.setImageDrawable(drawable);
    }

    public final void setProvider(ActionProvider provider) {
        this.provider = provider;
    }

    final void showPopupUnchecked(int maxActivityCount) {
        if (this.b.getDataModel() == null) {
            throw new IllegalStateException("No data model. Did you call #setDataModel?");
        }
        getViewTreeObserver().addOnGlobalLayoutListener(this.layoutListener);
        final boolean defaultActivityButtonShown = this.h.getVisibility() == VISIBLE;
        final int activityCount = this.b.getActivityCount();
        final int maxActivityCountOffset = defaultActivityButtonShown ? 1 : 0;
        if (maxActivityCount != Integer.MAX_VALUE && activityCount > maxActivityCount + maxActivityCountOffset) {
            this.b.setShowFooter(true);
            this.b.setMaxActivityCount(maxActivityCount - 1);
        } else {
            this.b.setShowFooter(false);
            this.b.setMaxActivityCount(maxActivityCount);
        }
        IcsListPopupWindow popupWindow = getListPopupWindow();
        if (!popupWindow.isShowing()) {
            if (this.o || !defaultActivityButtonShown) {
                this.b.setShowDefaultActivity(true, defaultActivityButtonShown);
            } else {
                this.b.setShowDefaultActivity(false, false);
            }
            popupWindow.setContentWidth(Math.min(this.b.measureContentWidth(), this.listPopupMaxWidth));
            popupWindow.show();
            if (this.provider != null) {
                this.provider.subUiVisibilityChanged(true);
            }
        }
    }

    /** Dismisses the popup. */
    final boolean b() {
        if (isShowingPopup()) {
            getListPopupWindow().dismiss();
            ViewTreeObserver viewTreeObserver = getViewTreeObserver();
            if (viewTreeObserver.isAlive()) {
                viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
            }
        }
        return true;
    }

    final boolean isShowingPopup() {
        return getListPopupWindow().isShowing();
    }

    final IcsListPopupWindow getListPopupWindow() {
        if (this.listPopupWindow == null) {
            this.listPopupWindow = new IcsListPopupWindow(getContext());
            this.listPopupWindow.setAdapter(this.b);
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
        ResolveActivityModel dataModel = this.b.getDataModel();
        if (dataModel != null) {
            dataModel.registerObserver(this.k);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        ResolveActivityModel dataModel = this.b.getDataModel();
        if (dataModel != null) {
            dataModel.unregisterObserver(this.k);
        }
        ViewTreeObserver viewTreeObserver = getViewTreeObserver();
        if (viewTreeObserver.isAlive()) {
            viewTreeObserver.removeGlobalOnLayoutListener(this.layoutListener);
        }
        b();
    }

    /**
     * Enables the expand button when there is a row to show, and shows the default activity
     * button with its icon when there is an activity.
     */
    public final void updateAppearance() {
        this.f.setEnabled(this.b.getCount() > 0);
        if (this.b.getActivityCount() > 0) {
            this.h.setVisibility(VISIBLE);
            ResolveInfo activity = this.b.getDefaultActivity();
            PackageManager packageManager = this.s.getPackageManager();
            this.defaultButtonImage.setImageDrawable(activity.loadIcon(packageManager));
        } else {
            this.h.setVisibility(View.GONE);
        }
        if (this.h.getVisibility() == VISIBLE) {
            this.content.setBackgroundDrawable(this.contentBackground);
        } else {
            this.content.setBackgroundDrawable(null);
        }
    }

    public final void updateLayout() {
        requestLayout();
    }
}
