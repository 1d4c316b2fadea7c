// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui.kotlin

import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout

class NewsListFragment : Fragment() {
    lateinit var rvNewsList: RecyclerView
    lateinit var swipeRefreshLayout: SwipeRefreshLayout
    lateinit var pbMainLoading: ProgressBar
    lateinit var txtErrorMsg: AppCompatTextView
}
