/*
 * Declares the news calls: a tag list by size, and news pages with or without a tag, all by
 * locale.
 */
package com.daltevel.mmcarsdb.mvp.presenters;

public interface NewsPresenterInterface {
    void getAllNewsTag(String userLocale, int size);
    void getNews(String userLocale, int page);
    void getNewsByTag(String userLocale, int page, String tag);
}
