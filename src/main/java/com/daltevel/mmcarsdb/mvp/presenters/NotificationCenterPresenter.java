/*
 * Drives the notification screen through the client built by getAuthorized(context). It can mark
 * all notifications read, read one, fetch the first batch, fetch by creation time and fetch the
 * unread total. Every call runs on the io scheduler and reports to the matching
 * NotificationCenterView method on the main thread, passing e.getMessage() on failure. All
 * requests are added to the inherited disposable container.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.NotificationResultListModel;
import com.daltevel.mmcarsdb.mvp.views.NotificationCenterView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class NotificationCenterPresenter extends BasePresenter implements  NotificationCenterPresenterInterface {
    NotificationCenterView notificationCenterView;
    Context context;

    public NotificationCenterPresenter(NotificationCenterView notificationCenterView, Context context) {
        this.context = context;
        this.notificationCenterView = notificationCenterView;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }


    /**
     * Marks every notification read in one request. The view gets the raw JsonElement reply, and
     * this presenter starts no refresh of the list or the unread count afterwards.
     */
    @Override
    public void markAllRead() {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .markAllRead()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        notificationCenterView.markAllRead(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notificationCenterView.markAllReadError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * param, named time in the interface, goes to the service unchanged. The reply has the same
     * model as getFirstTenNotification but goes to a separate view method, so the view can tell a
     * first load from a later one.
     */
    @Override
    public void getNotiByCreatedAt(int param) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getNotiByCreatedAt(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<NotificationResultListModel>() {
                    @Override
                    public void onNext(NotificationResultListModel response) {
                        notificationCenterView.getNotiByCreatedAt(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notificationCenterView.getNotiByCreatedAtError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Calls the service's getFirstTenNotificaiton as spelled. Success goes to
     * getFirstTenNotification and failure to getFirstTenNotificaitonError on the view.
     */
    @Override
    public void getFirstTenNotification() {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getFirstTenNotificaiton()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<NotificationResultListModel>() {
                    @Override
                    public void onNext(NotificationResultListModel response) {
                        notificationCenterView.getFirstTenNotification(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notificationCenterView.getFirstTenNotificaitonError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Unlike the other calls, this one removes its own request from the presenter's disposable
     * container after onNext or onError.
     */
    @Override
    public void readNotification(int param) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .readNotification(param)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        notificationCenterView.readNotification(response);
                        // Only this request is removed, so the read answer of a row tapped
                        // meanwhile still arrives. A completion with no item never reaches it.
                        disposable.remove(this);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notificationCenterView.readNotificationError(e.getMessage());
                        // Mirrors the removal in onNext, so a failed read is also taken out of the
                        // container.
                        disposable.remove(this);
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }


    /**
     * Fetches the unread count as a raw JsonElement; reading the number out of it is the view's
     * work.
     */
    @Override
    public void getNotiTotalUnread() {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getAuthorized(context)
                .getNotiTotalUnread()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<JsonElement>() {
                    @Override
                    public void onNext(JsonElement response) {
                        notificationCenterView.getNotiTotalUnread(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        notificationCenterView.getNotiTotalUnreadError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

}
