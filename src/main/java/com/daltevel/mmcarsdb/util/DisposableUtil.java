/*
 * Creates a new CompositeDisposable, and clears one while tolerating null; clear disposes every
 * member but keeps the container reusable.
 */
package com.daltevel.mmcarsdb.util;

import io.reactivex.disposables.CompositeDisposable;

public class DisposableUtil {
    public static CompositeDisposable createDisposable() {
        return new CompositeDisposable();
    }

    public static void destroyDisposable(CompositeDisposable compositeDisposable) {
        if (compositeDisposable != null) {
            compositeDisposable.clear();
        }
    }
}
