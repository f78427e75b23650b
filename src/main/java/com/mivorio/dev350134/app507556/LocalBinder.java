/*
 * A Binder that holds its service through a weak reference, so getService returns null once the
 * service has been garbage collected.
 */
package com.mivorio.dev350134.app507556;

import android.os.Binder;

import java.lang.ref.WeakReference;

public final class LocalBinder extends Binder {
    private WeakReference reference;
    private String tag = "LocalBinder";

    public LocalBinder(Object service) {
        this.reference = new WeakReference(service);
    }

    public final Object getService() {
        return this.reference.get();
    }
}
