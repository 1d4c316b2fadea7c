/*
 * Takes all News, the NewsTag set and News by tag, each paired with a method taking an error
 * message string.
 */
package com.daltevel.mmcarsdb.mvp.views;

import com.daltevel.mmcarsdb.models.News;
import com.daltevel.mmcarsdb.models.NewsTag;

public interface NewsView {
    void getNews(News news);

    void getNewsError(String error);

    void getAllNewsTag(NewsTag newsTag);

    void getAllNewsTagError(String error);

    void getNewsByTag(News news);

    void getNewsByTagError(String error);
}
