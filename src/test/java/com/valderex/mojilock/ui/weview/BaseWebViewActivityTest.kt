/*
 * Checks that BaseWebViewActivity loads the address passed in the webview_url extra. It also
 * checks that its WebViewClient hides the WebView on a load error and shows it again when a page
 * starts. The callbacks are called directly on the client Robolectric records, so no page is
 * fetched.
 */
package com.valderex.mojilock.ui.weview

import android.content.Intent
import android.net.Uri
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.webkit.WebViewClient.ERROR_HOST_LOOKUP
import com.valderex.mojilock.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class BaseWebViewActivityTest {

    /**
     * Each call builds and resumes a fresh activity and returns its WebView, so the two calls
     * below share no view.
     */
    private fun webView(intent: Intent) =
        Robolectric.buildActivity(BaseWebViewActivity::class.java, intent).setup().get().findViewById<WebView>(R.id.web_view)

    @Test
    fun loadsTheGivenAddressAndHidesOnErrorUntilTheNextPage() {
        assertNull(shadowOf(webView(Intent())).lastLoadedUrl)
        val url = "https://help.example/faqs/86459"
        val view = webView(Intent().putExtra("webview_url", url))
        assertEquals(url, shadowOf(view).lastLoadedUrl)

        val client = shadowOf(view).webViewClient
        // The request is marked as main frame, so the error belongs to the page itself rather than
        // to a sub-resource.
        val request = object : WebResourceRequest {
            override fun getUrl() = Uri.parse(url)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        client.onReceivedError(view, request, object : WebResourceError() {
            override fun getErrorCode() = ERROR_HOST_LOOKUP
            override fun getDescription() = "offline"
        })
        assertEquals(View.GONE, view.visibility)
        client.onPageStarted(view, url, null)
        assertEquals(View.VISIBLE, view.visibility)
        // The error must leave the last loaded address unchanged.
        assertEquals(url, shadowOf(view).lastLoadedUrl)
    }
}
