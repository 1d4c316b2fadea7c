package com.daltevel.mmcarsdb.mvp.presenters;

import com.daltevel.mmcarsdb.util.DisposableUtil;

import io.reactivex.disposables.CompositeDisposable;

/**
 * Base of the screens' presenters. Subscriptions go into disposable, which exists from
 * construction (some screens never call onCreate) and is cleared by onDestroy.
 */
public abstract class BasePresenter {

    protected CompositeDisposable disposable = DisposableUtil.createDisposable();

    public void onCreate() {
    }

    public abstract void onStart();

    public abstract void onStop();

    public void onDestroy() {
        DisposableUtil.destroyDisposable(disposable);
    }
}
