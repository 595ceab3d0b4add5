/*
 * Shows the app's about screen and wires its rows once `onCreate` has inflated the binding.
 * Tapping either email view copies the email string resource to the clipboard. The privacy and
 * agreement rows each open `BaseWebViewActivity` with a page address in the `webview_url` extra.
 * The update row only shows a toast. The version label is filled from this app's package info.
 */
package com.valderex.mojilock.ui.settings

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.valderex.mojilock.R
import com.valderex.mojilock.base.BaseActivity
import com.valderex.mojilock.databinding.ActivityAboutUsBinding
import com.valderex.mojilock.toast.ToastUtils
import com.valderex.mojilock.ui.weview.BaseWebViewActivity

class AboutUsActivity : BaseActivity() {

    private lateinit var binding: ActivityAboutUsBinding   //lateinit 延迟初始化 OnCreate初始化

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityAboutUsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindListeners()
    }


    private fun copyEmail() {
        // The cast is to a nullable type, so if no clipboard service is returned, `cm?.` skips the
        // copy. The toast below is still shown.
        val cm: ClipboardManager? = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        cm?.setPrimaryClip(ClipData.newPlainText(null, getString(R.string.email)))
        ToastUtils.showToast("邮箱已复制", this)
    }

    private fun bindListeners() {

        // 复制开发者邮箱
        binding.tvEmail1.setOnClickListener { copyEmail() }
        binding.tvEmail2.setOnClickListener { copyEmail() }

        // 隐私政策
        binding.clPrivacy.setOnClickListener {
            // The key `webview_url` must match the key that
            // `BaseWebViewActivity.loadUrlFromIntent` reads. Under any other key nothing is loaded
            // and the page stays empty.
            val intent = Intent(this, BaseWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("webview_url", "https://support.qq.com/products/YOUR_PRODUCT_ID/faqs/86451")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // 用户协议
        binding.clProtocol.setOnClickListener {
            val intent = Intent(this, BaseWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("webview_url", "https://support.qq.com/products/YOUR_PRODUCT_ID/faqs/86452")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        // 检查更新
        binding.clUpdate.setOnClickListener {
            ToastUtils.showToast("敬请期待", this@AboutUsActivity)
        }

        // This runs once, when the listeners are bound, and reads `versionName` from this app's
        // own package with no extra flags.
        binding.tvVersion.text = packageManager.getPackageInfo(packageName, 0).versionName
    }



}
