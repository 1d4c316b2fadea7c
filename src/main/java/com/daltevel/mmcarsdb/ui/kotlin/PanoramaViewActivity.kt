// SKELETON: compile-only; the job issue for this class replaces it.
package com.daltevel.mmcarsdb.ui.kotlin

import android.content.Context
import android.content.Intent
import com.daltevel.mmcarsdb.ui.MMCDBBaseActivity

class PanoramaViewActivity : MMCDBBaseActivity() {

    companion object {
        fun newIntent(context: Context, imageUrl: String): Intent =
                Intent(context, PanoramaViewActivity::class.java)
    }
}
