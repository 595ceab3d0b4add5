/*
 * Guide screen with one row per phone type, where tapping a row opens BaseWebViewActivity on that
 * row's help page. bindClickListeners attaches every listener once in onCreate, after the layout
 * is inflated. Each listener passes its own fixed URL to openWebView, which wraps it in an Intent.
 */
package com.valderex.mojilock.ui.home

import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.valderex.mojilock.databinding.ActivityPhoneTypeBinding
import com.valderex.mojilock.ui.weview.BaseWebViewActivity

class PhoneTypeActivity : AppCompatActivity() {

    private lateinit var binding: ActivityPhoneTypeBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPhoneTypeBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The listeners read views from binding, so this must run after inflation.
        bindClickListeners()
    }

    //绑定点击事件
    private fun bindClickListeners() {
        binding.apply {
            // Each row's target is a literal string here, so changing where a row leads means
            // editing only its own URL.
            binding.clHuawei.setOnClickListener {
                openWebView("https://help.example/faqs/86459")
            }
            binding.clXiaomi.setOnClickListener {
                openWebView("https://help.example/faqs/86461")
            }
            binding.clOppo.setOnClickListener {
                openWebView("https://help.example/faqs/86463")
            }
            binding.clVivo.setOnClickListener {
                openWebView("https://help.example/faqs/86464")
            }
            binding.clYijia.setOnClickListener {
                openWebView("https://help.example/faqs/86466")
            }
            binding.clSansuang.setOnClickListener {
                openWebView("https://help.example/faqs/86465")
            }
            binding.clQita.setOnClickListener {
                openWebView("https://help.example/faqs/86468")
            }
        }
    }

    /**
     * The URL is sent as a String extra under webview_url, so the receiving activity must read
     * that exact key.
     */
    private fun openWebView(url: String) {
        val bundle = Bundle()
        bundle.putString("webview_url", url)
        val intent = Intent(this, BaseWebViewActivity::class.java)
        intent.putExtras(bundle)
        startActivity(intent)
    }


}
