/*
 * Provides an ActionBarSherlock share menu that lists the activities able to handle a share
 * intent, shown either as an ActivityChooserView or as a submenu. Each method fetches its
 * ResolveActivityModel through getInstance with the context and the current historyFileName.
 * setShareIntent hands the intent to that model, setHistoryFileName attaches a history observer to
 * it, and onCreateActionView and onPrepareSubMenu read the activities from it.
 */
package com.mivorio.dev350134.app507556;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;

import com.actionbarsherlock.view.ActionProvider;
import com.actionbarsherlock.view.SubMenu;

public class ShareActionProvider extends ActionProvider {

    /**
     * Serves as the key passed to getInstance, so changing it through setHistoryFileName makes
     * later calls use the model for the new name.
     */
    String historyFileName = "share_history.xml";
    private final MenuItemClickListener menuItemClickListener;
    /**
     * Caps how many entries the submenu shows directly; it is set only in the constructor, to 4.
     */
    private int maxItems;
    final Context context;
    private StateCheck historyObserver;
    ShareHistoryListener listener;

    public ShareActionProvider(Context context) {
        super(context);
        this.context = context;
        this.maxItems = 4;
        this.menuItemClickListener = new MenuItemClickListener(this, (byte)0);
    }

    public final void setShareIntent(Intent shareIntent) {
        ResolveActivityModel dataModel = ResolveActivityModel.getInstance(this.context, this.historyFileName);
        dataModel.setIntent(shareIntent);
    }

    public final void setHistoryFileName(String historyFileName)
    {
        this.historyFileName = historyFileName;
        // The observer is attached only when a listener is set; it is built on first need and then
        // reused for later file names.
        if (this.listener != null) {
            if (this.historyObserver == null) {
                this.historyObserver = new HistoryChangeListener(this, (byte)0);
            }
            ResolveActivityModel dataModel = ResolveActivityModel.getInstance(this.context, this.historyFileName);
            dataModel.setExpandPolicy(this.historyObserver);
        }
    }

    @Override
    public boolean hasSubMenu()
    {
        return true;
    }

    @Override
    public View onCreateActionView()
    {
        Context context = this.context;
        ResolveActivityModel dataModel = ResolveActivityModel.getInstance(context, this.historyFileName);
        ActivityChooserView chooserView = new ActivityChooserView(context);
        chooserView.setDataModel(dataModel);
        TypedValue outTypedValue = new TypedValue();
        // Resolves the theme attribute to a drawable resource id, which then supplies the icon for
        // the expand button.
        context.getTheme().resolveAttribute(R.attr.actionModeShareDrawable, outTypedValue, true);
        Drawable expandActivityOverflowButtonDrawable = context.getResources().getDrawable(outTypedValue.resourceId);
        chooserView.setExpandButtonDrawable(expandActivityOverflowButtonDrawable);
        chooserView.setProvider(this);
        chooserView.updateAppearance();
        chooserView.updateLayout();

        return chooserView;
    }

    @Override
    public void onPrepareSubMenu(SubMenu subMenu) {
        // Clearing first keeps items from piling up when the submenu is prepared again.
        subMenu.clear();
        Context context = this.context;
        ResolveActivityModel dataModel = ResolveActivityModel.getInstance(context, this.historyFileName);
        PackageManager packageManager = context.getPackageManager();
        int activityCount = dataModel.getActivityCount();
        // Example: 6 activities with maxItems 4 give items 0 to 3 here, then a see-all entry with
        // id 4 that holds all 6. With 3 activities, only items 0 to 2 appear and there is no
        // see-all entry. Zero activities leave the submenu empty.
        int collapsedActivityCount = Math.min(activityCount, this.maxItems);
        for (int i = 0; i < collapsedActivityCount; i++) {
            ResolveInfo activity = dataModel.getActivity(i);
            subMenu.add(0, i, i, activity.loadLabel(packageManager))
                    .setIcon(activity.loadIcon(packageManager))
                    .setOnMenuItemClickListener(this.menuItemClickListener);
        }

        if (collapsedActivityCount < activityCount) {
            // The see-all entry takes the next id and order after the collapsed items, and its
            // submenu repeats the first items rather than starting after them.
            SubMenu expandedSubMenu = subMenu.addSubMenu(0, collapsedActivityCount, collapsedActivityCount, context.getString(R.string.activity_chooser_view_see_all));
            for (int i = 0; i < activityCount; i++) {
                ResolveInfo activity = dataModel.getActivity(i);
                expandedSubMenu.add(0, i, i, activity.loadLabel(packageManager))
                        .setIcon(activity.loadIcon(packageManager))
                        .setOnMenuItemClickListener(this.menuItemClickListener);
            }
        }
    }

    public final void setShareHistoryFileName(String historyFileName) { setHistoryFileName(historyFileName); }
}
