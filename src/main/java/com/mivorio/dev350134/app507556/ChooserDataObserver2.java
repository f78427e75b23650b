/*
 * Passes data-set change notices to the chooser view, which redraws through updateAppearance after
 * the base handler has run.
 */
package com.mivorio.dev350134.app507556;

import android.database.DataSetObserver;

final class ChooserDataObserver2 extends DataSetObserver {
    final ActivityChooserView chooser;

    ChooserDataObserver2(ActivityChooserView chooser) {
        this.chooser = chooser;
    }

    @Override
    public void onChanged() {
        super.onChanged();
        chooser.updateAppearance();
    }
}
