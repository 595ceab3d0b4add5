/*
 * Shows one limited app, read from the intent extras, with its icon, its label, a force-exit
 * switch, a delete action and a tabbed pager. onCreate inflates the binding, then
 * loadAppFromBundle fills mApp and packageInfo, and only after that does setupView read them to
 * build the screen. The switch and the delete action both go through LimitedAppRepository on the
 * IO dispatcher.
 */
package com.valderex.mojilock.ui.home

import android.content.pm.PackageInfo
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.lifecycleScope
import com.valderex.mojilock.R
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.util.AppIconHelper
import com.valderex.mojilock.databinding.ActivityUsageDetailBinding
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.ui.widgets.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class UsageDetailActivity : AppCompatActivity() {
    private lateinit var mBinding: ActivityUsageDetailBinding
    private lateinit var mApp: LimitedApp
    private var packageInfo: PackageInfo? = null

    /**
     * Expects a LimitedApp under the key "limited_app". If the bundle or that entry is missing and
     * mApp was never set, reading mApp.name below throws UninitializedPropertyAccessException.
     */
    fun loadAppFromBundle(bundle: Bundle?) {
        if (bundle != null) {
            val parcelable = bundle.getParcelable<LimitedApp>("limited_app")
            if (parcelable != null) {
                mApp = parcelable
            }
        }

        packageInfo = AppIconHelper.getPackageInfo(this, mApp.name)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        mBinding = ActivityUsageDetailBinding.inflate(layoutInflater)
        setContentView(mBinding.root)

        loadAppFromBundle(intent.extras)
        setupView()
    }

    private fun setupView() {
        mBinding.ivAppIcon.setImageDrawable(AppIconHelper.getIcon(this, packageInfo))
        mBinding.tvAppName.text = AppIconHelper.getAppLabel(this, packageInfo)

        mBinding.ivSwitch.setImageResource(if (mApp.forceExit) R.drawable.btn_open_s else R.drawable.btn_open_n)
        mBinding.ivSwitch.setOnClickListener {
            // The flag is flipped in memory first, so the background write and the icon update
            // below both see the new value. The icon changes without waiting for the write.
            mApp.forceExit = !mApp.forceExit
            // Persist the toggled flag in the background
            lifecycleScope.launch(Dispatchers.IO) {
                LimitedAppRepository.updateApp(mApp)
            }
            mBinding.ivSwitch.setImageResource(if (!mApp.forceExit) R.drawable.btn_open_n else R.drawable.btn_open_s)
        }

        mBinding.btnDelete.setOnClickListener {
            showDeleteConfirm()
        }

        // The pager receives this same mApp instance.
        val pagerAdapter = HomePagerAdapter(this, mApp, supportFragmentManager)
        with(mBinding) {
            viewPager.adapter = pagerAdapter
            tabLayout.setupWithViewPager(viewPager)
        }
    }

    fun showDeleteConfirm() {
        val dialogBuilder = CommonDialog.DialogBuilder(this)
        dialogBuilder.setTitle("提示")
        dialogBuilder.setMessage("确认要从限额列表中移除吗？")
        dialogBuilder.setCancelButton("取消") {
            it.dismiss()
        }
        dialogBuilder.setConfirmButton("确定") {
            it.dismiss()
            // Remove the app off the main thread, then close this screen
            lifecycleScope.launch {
                withContext(Dispatchers.IO) {
                    LimitedAppRepository.removeApp(mApp)
                }
                finish()
            }
        }
        dialogBuilder.create().show()
    }
}
