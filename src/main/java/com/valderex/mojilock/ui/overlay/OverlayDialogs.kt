/*
 * Shows three full-screen overlay windows above other apps through the WindowManager: a time-limit
 * picker, a prompt to resume a leftover limit, and a time-out notice. Each call inflates its view
 * binding and adds the root view with the shared layout params. Each button calls the caller's
 * callback first and then removes the view. Nothing tracks open dialogs, so a view goes away only
 * through its own buttons. Adding an application overlay needs the draw-over-other-apps
 * permission.
 */
package com.valderex.mojilock.ui.overlay

import android.content.Context
import android.content.pm.ActivityInfo
import android.graphics.PixelFormat
import android.os.Build
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import com.valderex.mojilock.databinding.LayoutLimitSetteingBinding
import com.valderex.mojilock.databinding.LimitTimeContineBinding
import com.valderex.mojilock.databinding.LimitTimeOutBinding
import com.valderex.mojilock.toast.ToastUtils

object OverlayDialogs {

    // Full-screen overlay window drawn above other apps
    private fun createLayoutParams(context: Context): WindowManager.LayoutParams {
        val layoutParams = WindowManager.LayoutParams()
        // From API 26, apps must use TYPE_APPLICATION_OVERLAY for overlays, and older versions
        // fall back to TYPE_PHONE.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                // From API 28, the window may extend into the short-edge display cutout, so the
                // overlay also covers the notch area.
                layoutParams.layoutInDisplayCutoutMode =
                    WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES
            }
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_PHONE
        }
        layoutParams.packageName = context.packageName
        layoutParams.gravity = Gravity.TOP or Gravity.END
        // This is skipped on API 26 only, and on every other level the orientation is left to the
        // system.
        if (Build.VERSION.SDK_INT != Build.VERSION_CODES.O) {
            layoutParams.screenOrientation = ActivityInfo.SCREEN_ORIENTATION_UNSPECIFIED
        }
        layoutParams.windowAnimations = 0
        layoutParams.alpha = 1.0f
        layoutParams.format = PixelFormat.RGBA_8888
        layoutParams.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        // The window does not resize when the keyboard opens, and the keyboard is asked to show on
        // focus, which serves the minute input field of the setting dialog.
        layoutParams.softInputMode =
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
        layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
        return layoutParams
    }

    /**
     * showSubTitle picks between the time-is-up title with the subtitle shown and the plain
     * choose-a-limit title. Preset buttons pass 5, 15 or 30 minutes, and the custom button
     * validates the typed value first.
     */
    fun showLimitSettingDialog(
        context: Context,
        showSubTitle: Boolean,
        onCloseListener: () -> Unit,
        onTimeSelectedListener: (minutes: Int) -> Unit
    ) {
        val params = createLayoutParams(context)
        val binding = LayoutLimitSetteingBinding.inflate(LayoutInflater.from(context))
        // If the service is not a WindowManager, wm is null, nothing is shown and dismiss does
        // nothing.
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        wm?.addView(binding.root, params)

        if (showSubTitle) {
            binding.tvTitle.text = "限额时间已到"
            binding.tvSubTitle.visibility = View.VISIBLE
        } else {
            binding.tvTitle.text = "请选择限额时间"
        }

        // Every button shares this, so each close path removes the same root view that was added
        // above.
        val dismiss = { wm?.removeView(binding.root) }
        binding.tvClose.setOnClickListener {
            onCloseListener()
            dismiss()
        }
        binding.btn5Minutes.setOnClickListener {
            onTimeSelectedListener(5)
            dismiss()
        }
        binding.btn15Minutes.setOnClickListener {
            onTimeSelectedListener(15)
            dismiss()
        }
        binding.btn30Minutes.setOnClickListener {
            onTimeSelectedListener(30)
            dismiss()
        }
        // Only 1 to 360 minutes are accepted. An input of "0" or a negative number shows the
        // choose-a-time toast, "400" shows the six-hour-maximum toast, and "45" calls back with 45
        // and closes. Rejected input leaves the dialog open for another try.
        binding.btnCustomTime.setOnClickListener {
            val input = binding.etMinute.text.toString()
            try {
                val min = input.toInt()
                if (min <= 0) {
                    ToastUtils.showToast("请手动输入或选择一个时间", context)
                } else {
                    if (min > 360) {
                        ToastUtils.showToast("最长不可超过 6 小时", context)
                    } else {
                        onTimeSelectedListener(min)
                        dismiss()
                    }
                }
            } catch (e: Exception) {
                ToastUtils.showToast("请手动输入或选择一个时间", context)
            }
        }
    }

    /**
     * limitMins only fills the title text. Close calls onResetListener and Confirm calls
     * onConfirmListener, and each then dismisses the overlay.
     */
    fun showLimitTimeContinueDialog(
        context: Context,
        limitMins: Int,
        onConfirmListener: () -> Unit,
        onResetListener: () -> Unit
    ) {
        val params = createLayoutParams(context)
        val binding = LimitTimeContineBinding.inflate(LayoutInflater.from(context))
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        wm?.addView(binding.root, params)
        val dismiss = { wm?.removeView(binding.root) }
        binding.tvTitle.text = "上次限额剩余时间 $limitMins 分钟，是否继续使用?"
        binding.tvClose.setOnClickListener {
            onResetListener()
            dismiss()
        }
        binding.tvConfirm.setOnClickListener {
            onConfirmListener()
            dismiss()
        }
    }

    /**
     * There is a single close button, so the only way out is onCloseListener followed by removal
     * of the view.
     */
    fun showLimitTimeOutDialog(
        context: Context,
        onCloseListener: () -> Unit
    ) {
        val params = createLayoutParams(context)
        val binding = LimitTimeOutBinding.inflate(LayoutInflater.from(context))
        val wm = context.getSystemService(Context.WINDOW_SERVICE) as? WindowManager
        wm?.addView(binding.root, params)
        val dismiss = { wm?.removeView(binding.root) }
        binding.tvClose.setOnClickListener {
            onCloseListener()
            dismiss()
        }
    }
}
