/*
 * Shows one news summary in a list row and opens its detail screen when the row or its details
 * button is tapped. Both click listeners are set once at construction and read mNewsId only when
 * clicked. bindData overwrites mNewsId each time the row is reused, so a tap opens the most
 * recently bound news.
 */
package com.daltevel.mmcarsdb.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import butterknife.BindView
import butterknife.ButterKnife
import com.bumptech.glide.Glide
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.models.kotlin.vos.news_list.NewsListVO
import com.daltevel.mmcarsdb.ui.kotlin.NewsListDetailActivity

class NewsListViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    @BindView(R.id.tvNewsTitle)
    lateinit var mNewsTitle: AppCompatTextView

    @BindView(R.id.tvNewsDescription)
    lateinit var mNewsDescription: AppCompatTextView

    @BindView(R.id.tvCreatedTime)
    lateinit var mNewsCreatedTime: AppCompatTextView

    @BindView(R.id.ivNewsCover)
    lateinit var mNewsCover: AppCompatImageView

    @BindView(R.id.btn_news_details)
    lateinit var btnNewsDetails: AppCompatButton

    /**
     * Starts at 0, and is also set to 0 when the bound news has no id.
     */
    private var mNewsId: Int = 0

    init {
        ButterKnife.bind(this, itemView)
        itemView.setOnClickListener { goToNewsDetails() }
        btnNewsDetails.setOnClickListener { goToNewsDetails() }
    }

    private fun goToNewsDetails() {
        itemView.context.startActivity(
                NewsListDetailActivity.newIntent(
                        itemView.context,
                        mNewsId)
        )
    }

    fun bindData(news: NewsListVO) {
        mNewsId = news.id ?: 0
        // The title and short description are parsed as HTML, and missing values show as empty
        // text.
        mNewsTitle.text = HtmlCompat.fromHtml(news.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        mNewsDescription.text = HtmlCompat.fromHtml(news.shortDescription ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        mNewsCreatedTime.text = news.createdAt ?: ""
        // Glide loads the featured photo asynchronously into the cover view.
        Glide.with(itemView.context).load(news.featuredPhoto).into(mNewsCover)
    }
}
