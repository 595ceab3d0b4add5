/*
 * A `WebView` subclass that can only be built with a context and attributes, as happens when it is
 * inflated from a layout. At construction it turns on JavaScript, DOM storage, zoom, wide
 * viewport, app cache and default caching. It then installs its own page and progress clients.
 * Both clients are open so that a host can subclass them and replace the defaults, as
 * `BaseWebViewActivity` does. `release()` stops loading and destroys the view, after which it must
 * not be used again.
 */
package com.valderex.mojilock.ui.weview

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebChromeClient
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebSettings
import android.webkit.WebView
import android.webkit.WebViewClient

class BaseWebView constructor(context: Context, attrs: AttributeSet) : WebView(context, attrs) {

    init {
        val settings = this.settings
        settings.javaScriptEnabled = true
        settings.defaultTextEncodingName = "UTF-8"
        settings.setSupportZoom(true)
        settings.javaScriptCanOpenWindowsAutomatically = true
        settings.useWideViewPort = true
        settings.domStorageEnabled = true
        settings.setAppCacheEnabled(true)
        settings.cacheMode = WebSettings.LOAD_DEFAULT
        webViewClient = PageClient()
        webChromeClient = ProgressClient()
    }

    fun release() {
        stopLoading()
        destroy()
    }

    open class PageClient : WebViewClient() {

        override fun onPageFinished(view: WebView, url: String) {
            super.onPageFinished(view, url)

        }

        override fun onReceivedError(view: WebView, request: WebResourceRequest, error: WebResourceError) {
            // Any error reported to this client, for the main page or a sub-resource, replaces the
            // content with a blank page.
            view.loadUrl("about:blank")
        }

        /**
         * Loads every clicked link in this same view and returns true, so link navigation stays
         * inside the `WebView`.
         */
        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            view.loadUrl(url)
            return true
        }
    }

    open class ProgressClient : WebChromeClient() {

        /**
         * `progress` runs from 0 to 100. Nothing is done with it here beyond the default handling.
         */
        override fun onProgressChanged(webview: WebView, progress: Int) {
            super.onProgressChanged(webview, progress)

        }

    }
    
}
