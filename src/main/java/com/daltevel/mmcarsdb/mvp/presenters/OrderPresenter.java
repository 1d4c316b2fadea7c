/*
 * Loads one page of orders through the client built by getAuthorized(context). It hands the parsed
 * Orders, or the failure message, to OrderView on the main thread.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Orders;
import com.daltevel.mmcarsdb.mvp.views.OrderView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class OrderPresenter extends BasePresenter implements OrderPresenterInterface {
    OrderView orderView;
    Context context;

    public OrderPresenter(OrderView orderView, Context context) {
        this.orderView = orderView;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * Each call builds a new client and adds a new observer. Calling it for pages 1 and 2 in a row
     * leaves two requests in flight whose replies may reach the view in either order.
     */
    @Override
    public void getOrders(int page) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getOrders(page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Orders>() {
                    @Override
                    public void onNext(Orders response) {
                        orderView.getOrders(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        orderView.getOrdersError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
