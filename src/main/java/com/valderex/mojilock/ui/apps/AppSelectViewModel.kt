/*
 * Builds the list of installed apps a user can pick to limit, narrows it by a typed name query,
 * and saves the picked apps. loadData gathers the list on a background dispatcher, then sets
 * allApps and filteredApps on the main thread. search always filters from allApps, so it finds
 * nothing until loadData has finished. addLimitedApp writes through LimitedAppRepository, uses
 * result for its busy state and status for completion.
 */
package com.valderex.mojilock.ui.apps

import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.valderex.mojilock.base.BaseViewModel
import com.valderex.mojilock.repo.LimitedAppRepository
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.util.AppIconHelper
import com.valderex.mojilock.util.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class AppSelectViewModel : BaseViewModel() {

    /**
     * The full pick list that every search filters from, so clearing the query can restore it as a
     * whole.
     */
    private val allApps = MutableLiveData<List<ApplicationInfo>>()
    val filteredApps = MutableLiveData<List<ApplicationInfo>>()
    val status = MutableLiveData<Resource<Unit>>()
    private var searchJob: Job? = null

    fun addLimitedApp(packageInfoList: List<ApplicationInfo>) {
        // Set with setValue before launching, so callers must be on the main thread; it is posted
        // back to false only after the save finishes.
        result.value = Resource(true)
        viewModelScope.launch(Dispatchers.Default) {
            // An empty selection saves nothing, but status and result are still posted below, so
            // the caller always learns the call has finished.
            if (packageInfoList.isNotEmpty()) {
                val limitedAppList: ArrayList<LimitedApp> = ArrayList()
                for (appInfo in packageInfoList) {
                    // Every chosen app is saved enabled and not force-exited, each stamped with its
                    // own insert time.
                    limitedAppList.add(
                        LimitedApp(
                            appInfo.packageName,
                            enable = true,
                            forceExit = false,
                            time = System.currentTimeMillis()
                        )
                    )
                }
                LimitedAppRepository.saveApps(limitedAppList)
            }
            status.postValue(Resource(Unit))
            result.postValue(Resource(false))
        }
    }

    fun loadData() {
        viewModelScope.launch {
            val appList = withContext(Dispatchers.Default) {
                val packageList = ArrayList<ApplicationInfo>()
                // If packageManager is null, totalApps and activePackages are null, so the forEach
                // below adds nothing and the list comes out empty.
                val totalApps = application.packageManager
                    ?.getInstalledApplications(PackageManager.GET_UNINSTALLED_PACKAGES)

                val intent = Intent().apply {
                    action = Intent.ACTION_MAIN
                    addCategory(Intent.CATEGORY_LAUNCHER)
                }
                // packages that have a launcher activity
                val activePackages = application.packageManager
                    ?.queryIntentActivities(intent, 0)
                    ?.map { it.activityInfo.packageName }

                // Keeps only apps that have a launcher entry and are not this app. For example,
                // from installed A (launchable), B (no launcher) and this app, only A is kept.
                totalApps?.forEach { appInfo ->
                    if (activePackages != null && activePackages.contains(appInfo.packageName) &&
                        application.packageName != appInfo.packageName
                    ) {
                        packageList.add(appInfo)
                    }
                }
                // remove already blocked apps
                LimitedAppRepository.currentApps?.forEach { limitedApp ->
                    packageList.find { appInfo -> appInfo.packageName == limitedApp.name }
                        ?.let {
                            packageList.remove(it)
                        }
                }
                packageList
            }
            // viewModelScope resumes on the main dispatcher after withContext, so plain value
            // assignment is allowed here.
            allApps.value = appList
            filteredApps.value = appList
        }
    }

    fun search(searchStr: String?) {
        // A newer query replaces a filter still running, so its older result is never shown.
        searchJob?.cancel()
        if (searchStr.isNullOrEmpty()) {
            filteredApps.value = allApps.value
            return
        }
        searchJob = viewModelScope.launch {
            filteredApps.value = withContext(Dispatchers.Default) {
                val matches = ArrayList<ApplicationInfo>()
                allApps.value?.forEach { appInfo ->
                    val appName = AppIconHelper.getAppName(application, appInfo)
                    // The match ignores case on the display name, so "cam" matches "Camera".
                    if (appName.contains(searchStr, true)) {
                        matches.add(appInfo)
                    }
                }
                matches
            }
        }
    }
}
