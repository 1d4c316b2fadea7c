/*
 * Binds the views with ButterKnife, sets up a paging adapter, then attaches the presenter held as
 * a ViewModel and asks it for data through onUiReady. The presenter answers through NewsListView:
 * showNewsList hands PagingData to the adapter, and showError hides the spinners and shows the
 * failure. The adapter's load-state listener clears the spinner, the error text and the refresh
 * indicator once a refresh settles without error. Pulling down refreshes the adapter.
 */
package com.daltevel.mmcarsdb.ui.kotlin

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.LoadState
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import butterknife.BindView
import butterknife.ButterKnife
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.adapter.kotlin.NewsListAdapter
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO
import com.daltevel.mmcarsdb.mvp.presenters.kotlin.NewsListPresenter
import com.daltevel.mmcarsdb.mvp.presenters.kotlin.NewsListPresenterImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListView
import com.daltevel.mmcarsdb.util.Utils

/**
 * The News tab: the paged news list (pull to refresh starts again at page 1). A tap opens the
 * article in NewsListDetailActivity.
 */
class NewsListFragment : Fragment(), NewsListView {

    @BindView(R.id.rvNewsList)
    lateinit var rvNewsList: RecyclerView

    @BindView(R.id.swipeRefreshLayout)
    lateinit var swipeRefreshLayout: SwipeRefreshLayout

    @BindView(R.id.pb_main_loading)
    lateinit var pbMainLoading: ProgressBar

    @BindView(R.id.txt_error_msg)
    lateinit var txtErrorMsg: AppCompatTextView

    private lateinit var mPresenter: NewsListPresenter
    private lateinit var mNewsListAdapter: NewsListAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_news_list, container, false)
        // Binding must come before setUpNewsList, which uses the bound views.
        ButterKnife.bind(this, view)
        setUpNewsList()
        // The adapter must exist before onUiReady, since the presenter may call showNewsList
        // straight away.
        setUpPresenter()
        mPresenter.onUiReady()
        return view
    }

    private fun setUpNewsList() {
        mNewsListAdapter = NewsListAdapter()
        rvNewsList.layoutManager = LinearLayoutManager(context)
        rvNewsList.adapter = mNewsListAdapter
        // Only the refresh state is watched. When a refresh completes, whatever the first load or
        // a failed refresh left showing is cleared.
        mNewsListAdapter.addLoadStateListener { states ->
            if (states.refresh is LoadState.NotLoading) {
                pbMainLoading.visibility = View.GONE
                txtErrorMsg.visibility = View.GONE
                swipeRefreshLayout.isRefreshing = false
            }
        }
        // refresh() makes the paging source load again from its first key. The indicator stops in
        // the listener above or in showError.
        swipeRefreshLayout.setOnRefreshListener { mNewsListAdapter.refresh() }
    }

    private fun setUpPresenter() {
        // ViewModelProvider(this) scopes the presenter to this fragment, so it outlives a view
        // that is recreated. initView then points it at the current view.
        mPresenter = ViewModelProvider(this)[NewsListPresenterImpl::class.java]
        mPresenter.initView(this)
    }

    override fun showNewsList(data: PagingData<NewsListVO>) {
        // With the lifecycle passed in, the adapter stops collecting when this fragment is
        // destroyed. A newer PagingData replaces the one shown.
        mNewsListAdapter.submitData(lifecycle, data)
    }

    override fun showError(throwable: Throwable, page: Int) {
        pbMainLoading.visibility = View.GONE
        swipeRefreshLayout.isRefreshing = false
        val message = Utils.getErrorMsgByCheckingResponseHttpStatus(throwable)
        // With nothing listed the message takes the screen; otherwise a later page failed.
        if (mNewsListAdapter.itemCount == 0) {
            txtErrorMsg.text = message
            txtErrorMsg.visibility = View.VISIBLE
        } else {
            Utils.showToast(requireContext(), message, true)
        }
    }
}
