/*
 * News detail presenter. It asks the shared model for one item by id and routes success or failure
 * to the attached view.
 */
package com.daltevel.mmcarsdb.mvp.presenters.kotlin

import androidx.lifecycle.ViewModel
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModel
import com.daltevel.mmcarsdb.models.kotlin.agents.MMCarsDBModelImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListDetailView

class NewsListDetailPresenterImpl : ViewModel(), NewsListDetailPresenter {
    private val mModel: MMCarsDBModel = MMCarsDBModelImpl
    private var mView: NewsListDetailView? = null

    override fun initView(view: NewsListDetailView) {
        mView = view
    }

    /**
     * The model takes the id as text, so 42 is sent as "42". Whichever callback fires goes to the
     * view only if initView has already run.
     */
    override fun onUIReady(postId: Int) {
        mModel.getNewsDetail(
            newsId = postId.toString(),
            onSuccess = { news ->
                mView?.showNewsDetails(news)
            },
            onFailure = { throwable ->
                mView?.showError(throwable)
            }
        )
    }

    /**
     * Leaves navigation entirely to the view.
     */
    override fun onTapBack() {
        mView?.navigateBack()
    }
}
