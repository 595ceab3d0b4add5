/*
 * Fragments extending this keep their host activity from onAttach and use it to report page start
 * and end to MobclickAgent on resume and pause, and they call releaseViews from onDestroyView so
 * subclasses can drop their view references.
 */
package com.valderex.mojilock.base

import android.content.Context
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.valderex.mojilock.ui.home.MainViewModel
import com.umeng.analytics.MobclickAgent

open class BaseFragment:Fragment() {
    protected lateinit var hostActivity: AppCompatActivity

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        ViewModelProvider(context as AppCompatActivity).get(
            MainViewModel::class.java)

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // onAttach runs before onResume and onPause, so hostActivity is set by the time the
        // analytics calls use it; the cast throws if the host is not an AppCompatActivity.
        hostActivity = context as AppCompatActivity
    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(this::class.simpleName)
        MobclickAgent.onPause(hostActivity)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(this::class.simpleName)
        MobclickAgent.onResume(hostActivity)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }

    /**
     * Empty by default; override it to clear view references a subclass holds.
     */
    open fun releaseViews() {}
}
