/*
 * Registers a user's Firebase Cloud Messaging token with the backend. sendNotificationToken
 * fetches the current token and sends it, while updateNotificationToken sends a known old and new
 * token pair. Both wrap the user id and tokens in a NotificationToken and subscribe to the
 * matching MMCarsDBService call. The subscription is disposed after the first response or error,
 * and errors are only recorded to Crashlytics.
 */
package com.daltevel.mmcarsdb.util;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonElement;
import com.daltevel.mmcarsdb.models.NotificationToken;
import com.daltevel.mmcarsdb.service.MMCarsDBService;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.observers.DisposableObserver;

public class PushNotificationUtils {

    public void sendNotificationToken(final int userId){
        // No previous token is known on this path, so the request carries null as the old token.
        final String oldToken = null;
        // getToken() is asynchronous; send once the token string is available
        FirebaseMessaging.getInstance().getToken().addOnSuccessListener(token -> {
            // Runs only when the token fetch succeeds; a failed fetch sends nothing and records
            // nothing.
            NotificationToken notificationToken = NotificationToken.getNotificationToken(
                    userId, token, oldToken);

            final CompositeDisposable disposable = DisposableUtil.createDisposable();
            Utils.permitThreadPolicy();
            new MMCarsDBService.Implementation();
            disposable.add(
                    MMCarsDBService.Implementation.get().sendNotificationToken(notificationToken)
                    .subscribeWith(new DisposableObserver<JsonElement>() {
                        @Override
                        public void onComplete() {

                        }

                        @Override
                        public void onError(Throwable t) {
                            FirebaseCrashlytics.getInstance().recordException(t);
                            DisposableUtil.destroyDisposable(disposable);
                        }

                        @Override
                        public void onNext(JsonElement element) {
                            // Disposal happens here or in onError. onComplete does no cleanup, so
                            // it relies on one of these having run first.
                            DisposableUtil.destroyDisposable(disposable);
                        }
                    })
            );
        });
    }

    /**
     * Unlike sendNotificationToken, this sends at once with the tokens the caller supplies and
     * does not query Firebase.
     */
    public void updateNotificationToken(final int userId, String oldToken, final String newToken){
        NotificationToken notificationToken = NotificationToken.getNotificationToken(
                userId, newToken, oldToken);

        final CompositeDisposable disposable = DisposableUtil.createDisposable();
        Utils.permitThreadPolicy();
        new MMCarsDBService.Implementation();
        disposable.add(
                MMCarsDBService.Implementation.get().updateNotificationToken(notificationToken)
                        .subscribeWith(new DisposableObserver<JsonElement>() {
                            @Override
                            public void onComplete() {

                            }

                            @Override
                            public void onError(Throwable t) {
                                FirebaseCrashlytics.getInstance().recordException(t);
                                DisposableUtil.destroyDisposable(disposable);
                            }

                            @Override
                            public void onNext(JsonElement element) {
                                DisposableUtil.destroyDisposable(disposable);
                            }
                        })
        );
    }
}
