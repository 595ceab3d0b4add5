/*
 * Activities extending this report each resume and pause to MobclickAgent as a page start and end,
 * named by the concrete subclass's simple name, to match the manual page mode set in TimeRingApp.
 */
package com.valderex.mojilock.base

import androidx.appcompat.app.AppCompatActivity
import com.umeng.analytics.MobclickAgent

open class BaseActivity:AppCompatActivity() {
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.simpleName)
        MobclickAgent.onPause(this)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.simpleName)
        MobclickAgent.onResume(this)
    }
}
