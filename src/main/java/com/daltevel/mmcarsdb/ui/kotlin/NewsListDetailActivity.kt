/*
 * Displays one news article chosen by id. onCreate binds the views, shows only the spinner,
 * creates the presenter and a horizontal related-news list, then passes the id from the launching
 * intent to the presenter. The presenter answers through the view interface. showNewsDetails fills
 * the title, date, view count, HTML body and related items and arms the share button. showError
 * replaces the spinner with a message that includes the id. The HTML body is rendered in a
 * TextView: images arrive through placeholder drawables, and list tags become bullet lines.
 */
package com.daltevel.mmcarsdb.ui.kotlin

import android.content.Context
import android.content.Intent
import android.graphics.Canvas
import android.graphics.Typeface
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.text.Editable
import android.text.Html
import android.text.method.LinkMovementMethod
import android.view.MenuItem
import android.view.View
import android.widget.ProgressBar
import android.widget.RelativeLayout

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.text.HtmlCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import butterknife.BindView
import butterknife.ButterKnife

import com.daltevel.mmcarsdb.R
import com.daltevel.mmcarsdb.adapter.kotlin.RelatedNewsAdapter
import com.daltevel.mmcarsdb.mvp.presenters.kotlin.NewsListDetailPresenter
import com.daltevel.mmcarsdb.mvp.presenters.kotlin.NewsListDetailPresenterImpl
import com.daltevel.mmcarsdb.mvp.views.kotlin.NewsListDetailView
import com.daltevel.mmcarsdb.service.kotlin.responses.NewsDetailResponse
import com.daltevel.mmcarsdb.util.Utils
import com.daltevel.mmcarsdb.util.kotlin.ImageGetterAsyncTask

import org.xml.sax.XMLReader

class NewsListDetailActivity : AppCompatActivity(), NewsListDetailView {
    @BindView(R.id.pb_main_loading)
    lateinit var pbMainLoading: ProgressBar

    @BindView(R.id.txt_error_msg)
    lateinit var txtErrorMsg: AppCompatTextView

    @BindView(R.id.layout_news_details)
    lateinit var layoutNewsDetails: ConstraintLayout

    @BindView(R.id.tvTitleNewsDetail)
    lateinit var tvTitleNewsDetail: AppCompatTextView

    @BindView(R.id.tvViewCountNewsDetail)
    lateinit var tvViewCountNewsDetail: AppCompatTextView

    @BindView(R.id.tvDateNewsDetail)
    lateinit var tvDateNewsDetail: AppCompatTextView

    @BindView(R.id.tvDescriptionNewsDetail)
    lateinit var tvDescriptionNewsDetail :AppCompatTextView

    @BindView(R.id.btnShareNewsDetail)
    lateinit var btnShareNewsDetail: RelativeLayout

    @BindView(R.id.rvRelatedNews)
    lateinit var rvRelatedNews: RecyclerView

    private lateinit var mRelatedNewsAdapter: RelatedNewsAdapter

    private lateinit var mPresenter: NewsListDetailPresenter
    private var newsId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_news_list_detail)
        // Binding has to follow setContentView and come before any lateinit view field is touched,
        // or those fields throw UninitializedPropertyAccessException.
        ButterKnife.bind(this)
        setUpActionBar(getString(R.string.lbl_car_news_and_knowledge))
        showMainLoading()
        hideViewNewsDetails()
        hideViewErrorMsg()
        // The presenter and the adapter must exist before onUIReady, because its callbacks use
        // mPresenter and mRelatedNewsAdapter.
        setUpPresenter()
        setUpRelatedNewsList()
        // If the extras are missing, or the key is absent, the id is 0, and 0 is still passed to
        // the presenter.
        newsId = intent?.extras?.getInt(EXTRA_NEWS_ID) ?: 0
        mPresenter.onUIReady(newsId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // The action bar's up arrow closes the screen, but the event is still passed to super.
        if (id == android.R.id.home) {
            finish()
        }
        return super.onOptionsItemSelected(item)
    }

    private fun clickShareButton(url:String){
        // Each call replaces the previous listener, so only the latest URL is shared. An empty URL
        // is shared as empty text. If no app can handle ACTION_SEND, the click does nothing.
        btnShareNewsDetail.setOnClickListener {
            val sharingIntent = Intent(Intent.ACTION_SEND)
            sharingIntent.putExtra(Intent.EXTRA_TEXT, url)
            sharingIntent.type = "text/plain"
            if (sharingIntent.resolveActivity(packageManager) != null) {
                startActivity(sharingIntent)
            }
        }
    }

    private fun hideMainLoading() {
        pbMainLoading!!.visibility = View.GONE
    }

    private fun hideViewErrorMsg() {
        txtErrorMsg!!.visibility = View.GONE
    }

    private fun hideViewNewsDetails() {
        layoutNewsDetails.visibility = View.GONE
    }

    override fun navigateBack() {
        finish()
    }

    private fun setUpActionBar(title: String) {
        Utils.setupActionBar(supportActionBar, title)
    }

    private fun setUpPresenter() {
        // Because the presenter comes from ViewModelProvider, the same instance is returned to a
        // recreated activity, and initView attaches the new view to it.
        mPresenter = ViewModelProvider(this)[NewsListDetailPresenterImpl::class.java]
        mPresenter.initView(this)
    }

    private fun setUpRelatedNewsList(){
        mRelatedNewsAdapter = RelatedNewsAdapter()
        rvRelatedNews.adapter = mRelatedNewsAdapter
        rvRelatedNews.layoutManager = LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL,false)
    }

    private fun setUpWebView(description: String) {
        // des stays empty unless the description contains a literal "<html>" tag, so the font
        // check below runs only for such descriptions.
        var des = ""
        if (description.contains("<html>")) {
            des = Html.fromHtml(description).toString()
        }
        // Switch to the Myanmar Unicode font when the plain text is Unicode-encoded
        if (des.length >= 300) {
            // Only the first 299 characters are tested. For a 500-character text, indices 0 to 298
            // are checked.
            val comTxt = des.substring(0, 299)
            if (Utils.isUnicode(comTxt)) {
                val typeface = Typeface.createFromAsset(assets, "myanmar3.ttf")
                tvDescriptionNewsDetail.typeface = typeface
            }
        }

        tvDescriptionNewsDetail.movementMethod = LinkMovementMethod.getInstance()

        // The image getter returns a UrlDrawable at once, so parsing does not wait for downloads.
        // ImageGetterAsyncTask receives both that placeholder and the text view.
        tvDescriptionNewsDetail.text = Html.fromHtml(
            description,
            { url->
                val urlDrawable = UrlDrawable()
                val getter = ImageGetterAsyncTask(urlDrawable, tvDescriptionNewsDetail)
                getter.execute(url)

                urlDrawable
            },
            UlTagHandler()
        )
    }

    /**
     * draw paints nothing until the drawable field is set, and afterwards it delegates to that
     * drawable.
     */
    inner class UrlDrawable : BitmapDrawable() {
         var drawable: Drawable? = null
        override fun draw(canvas: Canvas) {
            if (drawable != null) drawable!!.draw(canvas)
        }
    }

    inner class UlTagHandler : Html.TagHandler {
        override fun handleTag(
            opening: Boolean,
            tag: String,
            output: Editable,
            xmlReader: XMLReader
        ) {
            // Example: "<ul><li>A</li><li>B</li></ul>" produces "\n\t•\tA\n\t•\tB\n". Each opening
            // li adds a bullet line, and the closing ul adds a final newline.
            if (tag == "ul" && !opening) output.append("\n")
            if (tag == "li" && opening) output.append("\n\t\u2022\t")
        }
    }

    override fun showError(throwable: Throwable) {
        hideMainLoading()
        showViewErrorMsg()
        // For id 42 the text is the label, a space, "42. ", then the status-based error message.
        // Everything is parsed as compact HTML.
        txtErrorMsg.text = HtmlCompat.fromHtml(getString(R.string.id_number_label) + " " + newsId + ". " + Utils.getErrorMsgByCheckingResponseHttpStatus(throwable),HtmlCompat.FROM_HTML_MODE_COMPACT)
    }

    private fun showMainLoading() {
        pbMainLoading!!.visibility = View.VISIBLE
    }

    private fun showViewErrorMsg() {
        txtErrorMsg!!.visibility = View.VISIBLE
    }

    private fun showViewNewsDetails() {
        layoutNewsDetails.visibility = View.VISIBLE
    }

    override fun showNewsDetails(news: NewsDetailResponse) {
        // postUrl becomes "" when data or postUrl is null, and the share button is armed either
        // way.
        val postUrl = news.data?.postUrl ?: ""
        clickShareButton(postUrl)
        hideMainLoading()
        showViewNewsDetails()
        var title = news.data?.title ?: ""
        tvTitleNewsDetail.text = HtmlCompat.fromHtml(title,HtmlCompat.FROM_HTML_MODE_COMPACT)
        var date = news.data?.createdAt ?: ""
        tvDateNewsDetail.text = date
        // A missing view count shows as 0. The number is passed to the views_count string resource
        // as text.
        var viewCount = news.data?.views ?: 0
        tvViewCountNewsDetail.text = getString(R.string.views_count,viewCount.toString())
        // A missing description becomes "", which renders as an empty body.
        setUpWebView(news.data?.description ?: "")
        mRelatedNewsAdapter.submitList(news.relatedData)
    }

    companion object {
        /**
         * The key is private, so newIntent is the only writer of the id that onCreate reads back
         * with getInt.
         */
        private const val EXTRA_NEWS_ID = "NEWS ID"
        fun newIntent(context: Context, newsId: Int): Intent {
            val intent = Intent(context, NewsListDetailActivity::class.java)
            intent.putExtra(EXTRA_NEWS_ID, newsId)
            return intent
        }
    }
}
