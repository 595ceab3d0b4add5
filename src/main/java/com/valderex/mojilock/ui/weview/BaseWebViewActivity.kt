/*
 * Shows a single web page in a `BaseWebView`, taking the address from the `webview_url` string
 * extra. After the data-binding layout is set, `setupWebView` replaces the default page client,
 * hides the scroll bars and turns on overview mode. Only after that does it load the URL. The view
 * is shown when a page starts loading and hidden when the main frame fails. It is released in
 * `onDestroy`.
 */
package com.valderex.mojilock.ui.weview

import android.graphics.Bitmap
import android.os.Bundle
import android.view.View
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebView
import androidx.databinding.DataBindingUtil
import com.valderex.mojilock.R
import com.valderex.mojilock.base.BaseActivity
import com.valderex.mojilock.databinding.ActivityBaseWebViewBinding

class BaseWebViewActivity : BaseActivity() {

    private lateinit var binding: ActivityBaseWebViewBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView(this, R.layout.activity_base_web_view)
        binding.lifecycleOwner = this
        setupWebView()
    }

    override fun onDestroy() {
        super.onDestroy()
        // `binding` is always set in `onCreate`, so it is initialised by the time the view is
        // stopped and destroyed here.
        binding.webView.release()
    }

    private fun loadUrlFromIntent() {
        val url = intent.extras?.getString("webview_url")
        // A missing or empty extra means no load call is made at all.
        if (url != null && url.isNotEmpty()) {
            binding.webView.loadUrl(url)
        }
    }

    private fun setupWebView() {
        // This replaces the BaseWebView client. Its onReceivedError does not call super, so an
        // error in the page itself hides the view instead of loading a blank page.
        binding.webView.webViewClient = object : BaseWebView.PageClient() {
            override fun onPageFinished(view: WebView, url: String) {
                super.onPageFinished(view, url)
            }

            override fun onPageStarted(view: WebView?, s: String?, bitmap: Bitmap?) {
                super.onPageStarted(view, s, bitmap)
                // Making the view visible on every page start undoes an earlier hide from a failed
                // load when a later page begins loading.
                binding.webView.visibility = View.VISIBLE
            }

            // Only a main-frame failure hides the view. Failing sub-resources such as images leave
            // the page shown.
            override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
                //加载错误
                if (request.isForMainFrame) binding.webView.visibility = View.GONE
            }
        }
        binding.webView.isVerticalScrollBarEnabled = false
        binding.webView.isHorizontalScrollBarEnabled = false
        with(binding.webView.settings) {
            useWideViewPort = true
            // Together with a wide viewport, overview mode zooms out so the page's full width fits
            // the screen.
            loadWithOverviewMode = true
        }
        // The load comes last so that the new client and settings are already in place for the
        // first page.
        loadUrlFromIntent()
    }

}
