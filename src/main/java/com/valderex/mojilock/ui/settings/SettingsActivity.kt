/*
 * Runs the settings screen, where each row opens another screen or edits a value stored in
 * `AppSettings`. The vibrate icon mirrors the stored flag: it is read at start and re-read after
 * every toggle. The notification row opens a dialog prefilled with `notificationText`. On confirm,
 * the text is saved before a refresh intent is sent to `TimingService`, so the service can read
 * the new value from `AppSettings`. The feedback row reuses `BaseWebViewActivity` with the same
 * `webview_url` extra as the about screen.
 */
package com.valderex.mojilock.ui.settings

import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.base.BaseActivity
import com.valderex.mojilock.databinding.ActivitySettingsBinding
import com.valderex.mojilock.service.TimingService
import com.valderex.mojilock.toast.ToastUtils
import com.valderex.mojilock.ui.home.PhoneTypeActivity
import com.valderex.mojilock.ui.weview.BaseWebViewActivity

class SettingsActivity : BaseActivity() {

    private lateinit var binding: ActivitySettingsBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivitySettingsBinding.inflate(layoutInflater)
        setContentView(binding.root)
        bindListeners()
    }

    private  fun bindListeners() {
        binding.itemPhoneType.setOnClickListener {
            startActivity(Intent(this, PhoneTypeActivity::class.java))
        }

        binding.itemFeedback.setOnClickListener {
            val intent = Intent(this, BaseWebViewActivity::class.java)
            val bundle = Bundle()
            bundle.putString("webview_url", "https://support.qq.com/products/YOUR_PRODUCT_ID/")
            intent.putExtras(bundle)
            startActivity(intent)
        }

        binding.itemAboutUs.setOnClickListener {
            startActivity(Intent(this, AboutUsActivity::class.java))
        }

        // Sets the initial icon from the stored value: `btn_open_s` when vibration is on,
        // `btn_open_n` when it is off.
        binding.ivVibrate.setImageResource(if (AppSettings.isVibrate()) R.drawable.btn_open_s else R.drawable.btn_open_n)
        binding.ivVibrate.setOnClickListener {
            AppSettings.setVibrate(!AppSettings.isVibrate())
            binding.ivVibrate.setImageResource(if (AppSettings.isVibrate()) R.drawable.btn_open_s else R.drawable.btn_open_n)
        }

        binding.itemNotification.setOnClickListener {
            showEditDialog()
        }
    }

    private fun showEditDialog() {
        val editText = EditText(this)
        // The field starts with the text currently stored, so confirming without edits saves the
        // same value again.
        editText.setText(AppSettings.notificationText)
        // Padding of 16 dp horizontally and 12 dp vertically is converted to pixels and truncated
        // by `toInt()`.
        editText.setPadding(
            DpUtils.toPx(this, 16f).toInt(),
            DpUtils.toPx(this, 12f).toInt(),
            DpUtils.toPx(this, 16f).toInt(),
            DpUtils.toPx(this, 12f).toInt(),
        )
        editText.setTextSize(14f)
        // `maxEms` caps the field's width at 15 ems. It does not limit how many characters can be
        // typed.
        editText.maxEms = 15
        editText.setTextColor(ContextCompat.getColor(this, R.color.color_01060d))

        AlertDialog.Builder(this).apply {
            setTitle("自定义常驻文案通知")
            setView(editText)
            setNegativeButton("取消", DismissClickListener)
            // The standard `AlertDialog` buttons close the dialog after this listener returns, so
            // an early return still closes it without saving anything.
            setPositiveButton("确定") { dialog, i ->
                val inputString = editText.text.toString()
                // Only a zero-length string is rejected. Input made only of spaces passes and is
                // stored.
                if (inputString.isEmpty()) {
                    ToastUtils.showToast("不能为空", this@SettingsActivity)
                    return@setPositiveButton
                }
                Toast.makeText(this@SettingsActivity, inputString, Toast.LENGTH_SHORT).show()
                // The text must be stored before `startService` below. The service is only given
                // an action, not the text itself.
                AppSettings.notificationText = inputString
                val intent = Intent(this@SettingsActivity, TimingService::class.java)
                intent.action = TimingService.getRefreshAction()
                startService(intent)
            }
        }.show()
    }


    /**
     * A single stateless listener shared by every dialog. It just dismisses whichever dialog it is
     * called for.
     */
    object DismissClickListener : DialogInterface.OnClickListener {
        override fun onClick(dialogInterface: DialogInterface, i: Int) {
            dialogInterface.dismiss()
        }
    }


}
