/*
 * Fetches one page of reviews for a dealer identified by an int index and delivers it to
 * DealerReviewView. The call goes through MMCarsDBService.Implementation.get(). A map step
 * converts every review's comment and title with FontUtils.detectandchangeToUnicode, then the
 * stream subscribes on the io scheduler, reports on the Android main thread, and is added to the
 * inherited disposable container.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.Reviews;
import com.daltevel.mmcarsdb.mvp.views.DealerReviewView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.FontUtils;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class DealerReviewPresenter extends BasePresenter implements DealerReviewPresenterInterface {
    /**
     * Receives the converted Reviews or an error message, always on the main thread.
     */
    DealerReviewView dealerReviewView;
    Context context;

    public DealerReviewPresenter(DealerReviewView dealerReviewView, Context context) {
        this.dealerReviewView = dealerReviewView;
        this.context = context;
    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void getDealerReview(int page, int index) {
        Utils.permitThreadPolicy();
        // Unlike the dealer cars request, page and index keep the order of this method's
        // parameters when passed to the service.
        disposable.add(MMCarsDBService.Implementation.get().getDealerReview(page, index)
                .map(new Function<Reviews, Reviews>() {
                    @Override
                    public Reviews apply(Reviews reviews) throws Exception {
                        // Only comment and title are converted, and the loop changes entries in
                        // place, so two reviews update entries 0 and 1. An empty list passes
                        // through untouched, and a null list throws inside map and ends in
                        // onError.
                        for (int i = 0; i < reviews.data.size(); i++) {
                            reviews.data.get(i).comment = FontUtils.detectandchangeToUnicode(reviews.data.get(i).comment);
                            reviews.data.get(i).title = FontUtils.detectandchangeToUnicode(reviews.data.get(i).title);
                        }
                        return reviews;
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<Reviews>() {
                                   @Override
                                   public void onNext(Reviews dealerReview) {
                                       dealerReviewView.getDealerReview(dealerReview);
                                   }

                                   @Override
                                   public void onError(Throwable e) {
                                       // Network failures and conversion exceptions both end up
                                       // here as a single, possibly null, message.
                                       dealerReviewView.getDealerReviewError(e.getMessage());
                                   }

                                   @Override
                                   public void onComplete() {

                                   }
                               }
                ));

    }
}
