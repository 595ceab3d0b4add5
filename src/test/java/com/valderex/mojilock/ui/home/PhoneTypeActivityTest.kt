/*
 * Checks that each row of PhoneTypeActivity starts BaseWebViewActivity, passing a page address
 * ending in that row's own page suffix as the "webview_url" extra.
 */
package com.valderex.mojilock.ui.home

import android.view.View
import com.valderex.mojilock.R
import com.valderex.mojilock.ui.weview.BaseWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class PhoneTypeActivityTest {

    @Test
    fun eachRowOpensItsOwnPage() {
        val a = Robolectric.buildActivity(PhoneTypeActivity::class.java).setup().get()
        // Each row id is paired with the page suffix its address must end with.
        val rows = listOf(
            R.id.cl_huawei to "86459", R.id.cl_xiaomi to "86461", R.id.cl_oppo to "86463", R.id.cl_vivo to "86464",
            R.id.cl_yijia to "86466", R.id.cl_sansuang to "86465", R.id.cl_qita to "86468",
        )
        for ((id, page) in rows) {
            a.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each round sees only the
            // intent from its own click.
            val web = shadowOf(a).nextStartedActivity
            assertEquals(BaseWebViewActivity::class.java.name, web.component!!.className)
            assertEquals("https://help.example/faqs/$page", web.getStringExtra("webview_url"))
        }
    }
}
