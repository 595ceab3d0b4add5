/*
 * Sets the static app reference first, because AppSettings and BaseViewModel read it, and then
 * sets up the database and the analytics SDK.
 */
package com.valderex.mojilock.base

import android.app.Application
import com.valderex.mojilock.data.database.AppDatabase
import com.umeng.analytics.MobclickAgent
import com.umeng.commonsdk.UMConfigure

class TimeRingApp : Application() {
    companion object {
        lateinit var app: Application
    }

    override fun onCreate() {
        super.onCreate()
        app = this
        AppDatabase.init(this)
        //init um sdk
        UMConfigure.setLogEnabled(false)
        UMConfigure.init(
            this,
            UMConfigure.DEVICE_TYPE_PHONE,
            ""
        )

        // Pages are then reported only by the explicit calls in BaseActivity and BaseFragment.
        MobclickAgent.setPageCollectionMode(MobclickAgent.PageMode.LEGACY_MANUAL)
    }
}
