/*
 * Loads news tags and news lists through the client returned by getGhostApi(), passing the user's
 * locale with every request. Each of the three calls builds a fresh client and runs on the io
 * scheduler. Each reports to the matching NewsView method on the main thread, with the error's
 * message on failure. The calls share nothing but the inherited disposable container, so several
 * may be in flight at once and their replies may arrive in any order.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

import android.content.Context;

import com.daltevel.mmcarsdb.models.News;
import com.daltevel.mmcarsdb.models.NewsTag;
import com.daltevel.mmcarsdb.mvp.views.NewsView;
import com.daltevel.mmcarsdb.service.MMCarsDBService;
import com.daltevel.mmcarsdb.util.Utils;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

public class NewsPresenter extends BasePresenter implements NewsPresenterInterface {
    NewsView newsView;
    Context context;

    public NewsPresenter(NewsView newsView, Context context) {
        this.newsView = newsView;
        this.context = context;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    /**
     * userLocale and size go to the service unchanged; the parsed NewsTag reaches the view as is.
     */
    @Override
    public void getAllNewsTag(String userLocale, int size) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getGhostApi()
                .getAllNewsTag(userLocale,size)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<NewsTag>() {
                    @Override
                    public void onNext(NewsTag response) {
                        newsView.getAllNewsTag(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        newsView.getAllNewsTagError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Fetches one page of news for userLocale; whether a later page replaces or extends the shown
     * list is up to the view.
     */
    @Override
    public void getNews(String userLocale, int page) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getGhostApi()
                .getNews(userLocale,page)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<News>() {
                    @Override
                    public void onNext(News response) {
                        newsView.getNews(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        newsView.getNewsError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }

    /**
     * Like getNews but also passes tag. The reply goes to getNewsByTag, so the view can keep tag
     * results apart from the unfiltered list, though both carry a News model.
     */
    @Override
    public void getNewsByTag(String userLocale, int page, String tag) {
        Utils.permitThreadPolicy();
        disposable.add(new MMCarsDBService.Implementation()
                .getGhostApi()
                .getNewsByTag(userLocale,page,tag)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableObserver<News>() {
                    @Override
                    public void onNext(News response) {
                        newsView.getNewsByTag(response);
                    }

                    @Override
                    public void onError(Throwable e) {
                        newsView.getNewsByTagError(e.getMessage());
                    }

                    @Override
                    public void onComplete() {

                    }
                }));
    }
}
