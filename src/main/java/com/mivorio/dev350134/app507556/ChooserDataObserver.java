/*
 * Relays data-set notifications from an observed adapter to the chooser view's own adapter so its
 * list redraws.
 */
package com.mivorio.dev350134.app507556;

import android.database.DataSetObserver;

/**
 * Forwards change and invalidation of the observed data to view.adapter.
 */
final class ChooserDataObserver extends DataSetObserver {

	final ActivityChooserView view;

	ChooserDataObserver(ActivityChooserView view) {
		this.view = view;
	}

	@Override
	public final void onChanged() {
		// The base call runs first, then the same kind of notification, change or invalidation, is
		// passed on.
		super.onChanged();
		view.adapter.notifyDataSetChanged();
	}

	@Override
	public final void onInvalidated() {
		super.onInvalidated();
		view.adapter.notifyDataSetInvalidated();
	}
}
