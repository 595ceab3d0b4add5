/*
 * Home screen that lists the user's limited apps and checks two permissions each time it resumes.
 * checkPermissions shows a usage-stats dialog when that grant is missing. Once the usage-stats
 * grant is present, a missing floating-window grant makes the ViewModel disable every enabled
 * limited app and then shows a prompt. HomeViewModel.liveApps feeds LimitedAppAdapter and switches
 * between the empty placeholder and the list, while the adapter callbacks and buttons open other
 * activities. Adding an app first checks the AppSettings white-list flag.
 */
package com.valderex.mojilock.ui.home

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.base.BaseFragment
import com.valderex.mojilock.lock.core.window.LockManager
import com.valderex.mojilock.utils.permission.PermissionUtils
import com.valderex.mojilock.databinding.FragmentHomeBinding
import com.valderex.mojilock.ui.apps.AppSelectActivity
import com.valderex.mojilock.ui.settings.SettingsActivity
import com.valderex.mojilock.ui.widgets.CommonDialog
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HomeFragment : BaseFragment() {

    private lateinit var binding: FragmentHomeBinding

    /**
     * Created in onCreate rather than onCreateView, so the same fragment-scoped ViewModel survives
     * view recreation.
     */
    private lateinit var viewModel: HomeViewModel
    /**
     * Built lazily once per fragment with the fragment's lifecycleScope, so the same adapter is
     * reused when the view is recreated.
     */
    private val adapter: LimitedAppAdapter by lazy { LimitedAppAdapter(lifecycleScope) }
    /**
     * Only showUsageStatsDialog checks and sets this, which stops that dialog stacking when
     * onResume fires again while it is open.
     */
    private var isDialogShowing = false
    private var cache: HashMap<Int, View>? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[HomeViewModel::class.java]
    }


    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentHomeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so coming back from the settings screens the dialogs open checks
        // the grants again.
        checkPermissions()
    }

    fun checkPermissions() {
        //检查Usage Stats Permission
        if (!PermissionUtils.isPermissionGranted(hostActivity, "android:get_usage_stats")) {
            showUsageStatsDialog()
        } else
        //使用统计权限已经开启下一步检查悬浮窗权限
            if (!LockManager.isFloatingPermissionGranted(hostActivity)) {
                // launchWhenResumed holds the block while the fragment is not resumed. The count
                // is read on Dispatchers.IO. For example, with 3 enabled apps all are disabled and
                // the dialog opens, while with 0 nothing is disabled and no prompt appears.
                lifecycleScope.launchWhenResumed {
                    val enabledCount = withContext(Dispatchers.IO) {
                        viewModel.getEnabledCount()
                    }
                    if (enabledCount > 0) {
                        //关闭所有app并弹框
                        viewModel.disableAllLimitedApp()
                        showFloatingWindowDialog()
                    }
                }

            }
    }

    fun showUsageStatsDialog() {
        if (isDialogShowing) return
        isDialogShowing = true
        with(CommonDialog.DialogBuilder(hostActivity)) {
            setTitle("请开启应用使用权限")
            setMessage("请放心，此应用不会上传您的任何数据，我们需要此权限来帮助您管理应用使用时长")
            // Declining finishes the host activity. Confirming opens usage settings, and the next
            // onResume checks again.
            setCancelButton("取消") {
                it.dismiss()
                isDialogShowing = false
                //取消则退出此应用
                hostActivity.finish()
            }
            setConfirmButton("去开启") {
                it.dismiss()
                isDialogShowing = false
                PermissionUtils.openUsageSettings(hostActivity)
            }
            create().show()
        }
    }

    /**
     * Reached from checkPermissions and from a list switch tapped without the floating grant. It
     * does not consult isDialogShowing, so each call shows a dialog.
     */
    fun showFloatingWindowDialog() {
        with(CommonDialog.DialogBuilder(hostActivity)) {
            setTitle("请开启悬浮窗权限")
            setMessage("我们需要此权限以便在应用限额不足时提醒您")
            setCancelButton("取消") {
                it.dismiss()
                isDialogShowing = false
            }
            setConfirmButton("去开启") {
                it.dismiss()
                isDialogShowing = false
                LockManager.openFloatingSettings(hostActivity)
            }
            create().show()
        }

    }

    /**
     * Confirming sets the white-list flag before opening the phone-type guide, so later Add taps
     * go straight to app selection.
     */
    fun showTimeLockDialog() {
        with(CommonDialog.DialogBuilder(hostActivity)) {
            setTitle("请给时间锁添加白名单")
            setMessage("未添加白名单状态下，限额超时提醒等功能可能无法正常运行")
            setCancelButton("取消") {
                it.dismiss()
                isDialogShowing = false
            }
            setConfirmButton("去开启") {
                it.dismiss()
                isDialogShowing = false
                //设置页面打开时间锁的白名单设置成功
                AppSettings.enableWhiteList()
                val intent = Intent(hostActivity, PhoneTypeActivity::class.java)
                hostActivity.startActivity(intent)
            }
            create().show()
        }
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //添加应用，打开应用选择页面
        binding.apply {
            btnAddApp.setOnClickListener {
                // Only Add is gated on the white-list flag. The app-list button opens the same
                // screen unconditionally.
                if (AppSettings.isWhiteList()) {
                    hostActivity.apply { startActivity(Intent(this, AppSelectActivity::class.java)) }
                } else {
                    showTimeLockDialog()
                }
            }
            //应用列表同上
            binding.btnAppList.setOnClickListener {
                hostActivity.apply { startActivity(Intent(this, AppSelectActivity::class.java)) }
            }


            //适配指南
            binding.btnPhoneType.setOnClickListener {
                // Opening the guide or settings also sets the white-list flag.
                AppSettings.enableWhiteList()
                hostActivity.apply { startActivity(Intent(this, PhoneTypeActivity::class.java)) }
            }
            //设置
            binding.btnSettings.setOnClickListener {
                AppSettings.enableWhiteList()
                hostActivity.apply { startActivity(Intent(this, SettingsActivity::class.java)) }
            }

            binding.rvApps.adapter = adapter

            // The tapped item is passed to UsageDetailActivity as a Parcelable extra under
            // limited_app.
            adapter.itemClickListener = { position, item ->
                //进入应用详情
                hostActivity.apply {
                    val bundle = Bundle()
                    bundle.putParcelable("limited_app", item)
                    val intent = Intent(this, UsageDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                }
            }

            // Without the floating grant, the image is reset to btn_open_n and the item is left
            // unchanged. Otherwise the image follows item.enable as read before switchEnable: an
            // item that was off shows btn_open_s, and one that was on shows btn_open_n.
            adapter.switchClickListener = { view, position, item ->
                //状态改变,检测悬浮窗权限状态
                val enabledFloating = LockManager.isFloatingPermissionGranted(hostActivity)
                if (!enabledFloating) {
                    view.setImageResource(R.drawable.btn_open_n)
                    showFloatingWindowDialog()
                } else {
                    view.setImageResource(if (!item.enable) R.drawable.btn_open_s else R.drawable.btn_open_n)
                    viewModel.switchEnable(item)
                }

            }

            // Tied to viewLifecycleOwner, so the observer goes away with the view. An empty list
            // shows groupEmpty on f5f5f5, and a non-empty list shows clApps on white.
            viewModel.liveApps.observe(viewLifecycleOwner) { list ->
                if (list.isEmpty()) {
                    binding.groupEmpty.visibility = View.VISIBLE
                    binding.clApps.visibility = View.GONE
                    binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            hostActivity,
                            R.color.f5f5f5
                        )
                    )
                } else {
                    binding.groupEmpty.visibility = View.GONE
                    binding.clApps.visibility = View.VISIBLE
                    binding.container.setBackgroundColor(
                        ContextCompat.getColor(
                            hostActivity,
                            R.color.white
                        )
                    )
                }
                adapter.submitList(list)
            }

        }


    }

    /**
     * Empties the Int-to-View cache when the view is destroyed.
     */
    override fun releaseViews() {
        cache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        releaseViews()
    }


}
