/*
 * Checks the About screen: the version text, both email views copying the email string to the
 * clipboard with a toast, the privacy and protocol rows opening BaseWebViewActivity with their own
 * page suffix, and the update row showing a toast.
 */
package com.valderex.mojilock.ui.settings

import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.ui.weview.BaseWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class AboutUsActivityTest {

    @Test
    fun versionEmailsPagesAndUpdate() {
        val a = Robolectric.buildActivity(AboutUsActivity::class.java).setup().get()
        assertEquals("1.0", a.findViewById<TextView>(R.id.tv_version).text.toString())

        val clipboard = a.getSystemService(ClipboardManager::class.java)
        for (id in listOf(R.id.tv_email1, R.id.tv_email2)) {
            // Clip and toasts are cleared on each round, so the second email view's copy and toast
            // are checked on their own.
            clipboard.clearPrimaryClip()
            ShadowToast.reset()
            a.findViewById<View>(id).performClick()
            assertEquals(a.getString(R.string.email), clipboard.primaryClip!!.getItemAt(0).text.toString())
            assertEquals("邮箱已复制", ShadowToast.getTextOfLatestToast())
        }

        for ((id, page) in listOf(R.id.cl_privacy to "86451", R.id.cl_protocol to "86452")) {
            a.findViewById<View>(id).performClick()
            // nextStartedActivity removes the intent it returns, so each round reads only its own
            // click.
            val web = shadowOf(a).nextStartedActivity
            assertEquals(BaseWebViewActivity::class.java.name, web.component!!.className)
            assertEquals("https://support.qq.com/products/YOUR_PRODUCT_ID/faqs/$page", web.getStringExtra("webview_url"))
        }

        a.findViewById<View>(R.id.cl_update).performClick()
        assertEquals("敬请期待", ShadowToast.getTextOfLatestToast())
    }
}
