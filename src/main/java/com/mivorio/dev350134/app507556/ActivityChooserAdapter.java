/*
 * Supplies the rows of an activity chooser list from a ResolveActivityModel. It gives one row per
 * resolvable activity, can skip the model's first entry when the default activity is hidden, and
 * caps the rows at maxActivityCount. When showFooter is set it adds one trailing footer row. Each
 * setter calls notifyDataSetChanged only when a value really changes, so the list redraws.
 * setDataModel moves the owning view's observer from the old model to the new one, but only while
 * that view is shown. measureContentWidth lifts the cap for a moment so it can find the widest
 * row.
 */
package com.mivorio.dev350134.app507556;

import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

final class ActivityChooserAdapter extends BaseAdapter {
    /**
     * The owning view. It supplies the context, the shown state, the observer and the adapter
     * through which the previous model is read.
     */
    final ActivityChooserView activityView;
    private ResolveActivityModel dataModel;
    private boolean highlightDefault;
    private boolean showDefaultActivity;
    private boolean showFooter;

    private ActivityChooserAdapter(ActivityChooserView activityView) {
        this.activityView = activityView;
        // The default cap is four activity rows; the footer row is not counted against it.
        this.maxActivityCount = 4;
        // The default activity is shown by default, and highlighting stays off until
        // setShowDefaultActivity turns it on.
        this.showDefaultActivity = true;
    }

    ActivityChooserAdapter(ActivityChooserView activityView, byte ignored) {
        this(activityView);
    }

    private int maxActivityCount;

    public final int measureContentWidth() {
        // Saves the cap and sets it to Integer.MAX_VALUE, so getCount covers every activity while
        // measuring; the saved value is put back before returning.
        int maxActivityCountOriginal = this.maxActivityCount;
        this.maxActivityCount = Integer.MAX_VALUE;
        int contentWidth = 0;
        View itemView = null;
        // UNSPECIFIED specs let each row report its natural width with no limit from a parent.
        int widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
        int count = getCount();
        for (int i = 0; i < count; i++) {
            // The previous row is passed back as convertView so getView can reuse it rather than
            // inflate a new one. The parent is null because the rows are only measured here.
            itemView = getView(i, itemView, null);
            itemView.measure(widthMeasureSpec, heightMeasureSpec);
            contentWidth = Math.max(contentWidth, itemView.getMeasuredWidth());
        }
        this.maxActivityCount = maxActivityCountOriginal;
        return contentWidth;
    }

    public final void setMaxActivityCount(int maxActivityCount) {
        // An unchanged cap triggers no redraw.
        if (this.maxActivityCount != maxActivityCount) {
            this.maxActivityCount = maxActivityCount;
            notifyDataSetChanged();
        }
    }

    public final void setDataModel(ResolveActivityModel dataModel) {
        // The old model is read through the view's adapter, not from this.dataModel.
        ResolveActivityModel oldDataModel = this.activityView.adapter.dataModel;
        // Observers are registered only while the view is shown, so they are unregistered only
        // then. An IllegalStateException from unregistering is ignored, so the swap still goes
        // ahead.
        if (oldDataModel != null && this.activityView.isShown()) {
            try {
                oldDataModel.unregisterObserver(this.activityView.modelDataSetObserver);
            } catch (IllegalStateException e) {
            }
        }
        this.dataModel = dataModel;
        if (dataModel != null && this.activityView.isShown()) {
            dataModel.registerObserver(this.activityView.modelDataSetObserver);
        }
        notifyDataSetChanged();
    }

    public final void setShowFooter(boolean showFooter) {
        if (this.showFooter != showFooter) {
            this.showFooter = showFooter;
            notifyDataSetChanged();
        }
    }

    public final void setShowDefaultActivity(boolean showDefaultActivity, boolean highlightDefaultActivity) {
        if (this.showDefaultActivity != showDefaultActivity || this.highlightDefault != highlightDefaultActivity) {
            this.showDefaultActivity = showDefaultActivity;
            this.highlightDefault = highlightDefaultActivity;
            notifyDataSetChanged();
        }
    }

    /**
     * Needs a data model to be set; with none, this and getActivityCount dereference null.
     */
    public final ResolveInfo getDefaultActivity() {
        return this.dataModel.getDefaultActivity();
    }

    public final int getActivityCount() {
        return this.dataModel.getActivityCount();
    }

    public final int getMaxActivityCount() {
        return this.maxActivityCount;
    }

    public final ResolveActivityModel getDataModel() {
        return this.dataModel;
    }

    public final boolean isShowDefaultActivity() {
        return this.showDefaultActivity;
    }

    public final int getCount() {
        // Example: 6 activities with the default hidden and present gives 5 rows; a cap of 4 gives
        // 4, and a footer makes 5.
        int activityCount = this.dataModel.getActivityCount();
        if (!this.showDefaultActivity && this.dataModel.getDefaultActivity() != null) {
            activityCount--;
        }
        int limitedCount = Math.min(activityCount, this.maxActivityCount);
        if (this.showFooter) {
            return limitedCount + 1;
        }
        return limitedCount;
    }

    public final Object getItem(int position) {
        switch (getItemViewType(position)) {
            case 0:
                // Hiding the default shifts every row by one, so row 0 reads model index 1 and the
                // model's first entry is skipped.
                if (!this.showDefaultActivity && this.dataModel.getDefaultActivity() != null) {
                    position++;
                }
                return this.dataModel.getActivity(position);
            case 1:
                return null;
            default:
                throw new IllegalArgumentException();
        }
    }

    public final long getItemId(int itemPosition) {
        return (long) itemPosition;
    }

    public final int getItemViewType(int position) {
        // Type 1, the footer, is only the last position, and only when showFooter is set; every
        // other position is an activity row of type 0.
        return (!this.showFooter || position != getCount() + -1) ? 0 : 1;
    }

    public final int getViewTypeCount() {
        return 3;
    }

    public final View getView(int position, View convertView, ViewGroup parent) {
        switch (getItemViewType(position)) {
            case 0:
                // A recycled view is reused only if it carries the list item id; the footer, whose
                // id is changed to 1, is inflated over instead.
                if (convertView == null || convertView.getId() != R.id.abs__list_item) {
                    convertView = LayoutInflater.from(this.activityView.getContext()).inflate(R.layout.abs__activity_chooser_view_list_item, parent, false);
                }
                // The package manager is needed to load each activity's icon and label.
                PackageManager packageManager = this.activityView.context.getPackageManager();
                ImageView iconView = (ImageView) convertView.findViewById(R.id.abs__icon);
                ResolveInfo activity = (ResolveInfo) getItem(position);
                iconView.setImageDrawable(activity.loadIcon(packageManager));
                ((TextView) convertView.findViewById(R.id.abs__title)).setText(activity.loadLabel(packageManager));
                // Only applies when ActivityChooserView.IS_HONEYCOMB is set; otherwise the activated state is
                // left as the recycled view had it.
                if (ActivityChooserView.IS_HONEYCOMB) {
                    // Only row 0 is marked activated, and only when the default is both shown and
                    // highlighted.
                    if (this.showDefaultActivity && position == 0 && this.highlightDefault) {
                        convertView.setActivated(true);
                        break;
                    } else {
                        convertView.setActivated(false);
                        break;
                    }
                }
                break;
            case 1:
                // A footer is recognised by the id 1 given when it is inflated. A reused footer
                // keeps its "see all" title, so the text is set only once.
                if (convertView == null || convertView.getId() != 1) {
                    convertView = LayoutInflater.from(this.activityView.getContext()).inflate(R.layout.abs__activity_chooser_view_list_item, parent, false);
                    convertView.setId(1);
                    ((TextView) convertView.findViewById(R.id.abs__title)).setText(this.activityView.context.getString(R.string.activity_chooser_view_see_all));
                    break;
                }
                break;
            default:
                throw new IllegalArgumentException();
        }
        return convertView;
    }
}
