/*
 * Shows one related news entry with its title and cover image, and opens its detail screen when
 * tapped. Views are looked up with findViewById. The single click listener set in init reads
 * mNewsId at click time, so bindData only has to update the id, the HTML-parsed title and the
 * photo.
 */
package com.daltevel.mmcarsdb.viewholders

import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.text.HtmlCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.models.kotlin.vos.detail.NewsDetailsRelatedDataVO
import com.daltevel.mmcarsdb.ui.kotlin.NewsListDetailActivity

class RelatedNewsViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    private var mNewsTitle: AppCompatTextView =
            itemView.findViewById(R.id.tvRelatedNewsTitle)

    private var mNewsCover: AppCompatImageView =
            itemView.findViewById(R.id.ivCoverRelatedNewsDetail)

    private var mNewsId = 0

    init {
        itemView.setOnClickListener {
            itemView.context.startActivity(
                    NewsListDetailActivity.newIntent(
                            itemView.context,
                            mNewsId)
            )
        }
    }

    fun bindData(news: NewsDetailsRelatedDataVO) {
        // A missing id falls back to 0, and that 0 is what the click then passes to the detail
        // screen.
        mNewsId = news.id ?: 0
        mNewsTitle.text = HtmlCompat.fromHtml(news.title ?: "", HtmlCompat.FROM_HTML_MODE_COMPACT)
        Glide.with(itemView.context).load(news.featuredPhoto).into(mNewsCover)
    }
}
