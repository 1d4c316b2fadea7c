/*
 * Pages through the news list for Paging 3. Each load fetches one page on the io scheduler, drops
 * items with repeated ids and builds a page whose keys come from the response's last page.
 * Failures go to onFailure with the page number and become an error result.
 */
package com.daltevel.mmcarsdb.paging

import androidx.paging.PagingSource
import androidx.paging.PagingState
import androidx.paging.rxjava3.RxPagingSource
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO
import com.daltevel.mmcarsdb.service.kotlin.MMCarsDBApi
import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers
import io.reactivex.rxjava3.core.Single
import io.reactivex.rxjava3.schedulers.Schedulers

class NewsRxPagingSource(private val saleApi: MMCarsDBApi, val onFailure: (Throwable, Int) -> Unit) :
    RxPagingSource<Int, NewsListVO>() {

    /**
     * With a null refresh key, a refresh starts over at page 1 through the fallback in loadSingle.
     */
    override fun getRefreshKey(state: PagingState<Int, NewsListVO>): Int? = null

    override fun loadSingle(params: LoadParams<Int>): Single<LoadResult<Int, NewsListVO>> {
        val page: Int = params.key ?: 1
        return saleApi.getNewsList(page)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

            .map {
                //remove duplicated data
                val tmpData = it.data?.distinctBy { item -> item.id }

                toLoadResult(tmpData.orEmpty(), page, it.meta?.lastPage ?: 0)
            }

            .onErrorReturn {
                onFailure(it, page)
                LoadResult.Error(it)
            }
    }

    private fun toLoadResult(
        data: List<NewsListVO>,
        currentPage: Int,
        lastPage: Int
    ): LoadResult<Int, NewsListVO> {
        // Page 3 of 5 gives keys 2 and 4; page 1 has no previous key, and a missing last page (0)
        // ends paging here.
        return LoadResult.Page(
            data = data,
            prevKey = (currentPage - 1).takeIf { currentPage != 1 },
            nextKey = if (currentPage < lastPage) currentPage + 1 else null
        )
    }
}
