/*
 * Exposes the repository's limited-app list to the home screen and makes bulk and single enable
 * changes off the main thread.
 */
package com.valderex.mojilock.ui.home

import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.viewModelScope
import com.valderex.mojilock.base.BaseViewModel
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.data.database.AppDatabase
import com.valderex.mojilock.repo.LimitedAppRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class HomeViewModel : BaseViewModel() {

    val liveApps: MediatorLiveData<List<LimitedApp>> = MediatorLiveData<List<LimitedApp>>()

    init {
        // Each emission from the repository replaces liveApps' value, and until the first one
        // arrives liveApps.value stays null.
        liveApps.addSource(LimitedAppRepository.apps) {
            liveApps.value = it
        }
    }


    fun disableAllLimitedApp() {
        viewModelScope.launch(Dispatchers.IO) {
            // Turn off every enabled app and store only the changed ones
            val disabledApps = liveApps.value?.filter {
                it.enable
            }?.map {
                // Copies each app with enable set to false and keeps its name, forceExit and time.
                LimitedApp(it.name, false, it.forceExit, it.time)
            }

            // A null list (no emission yet) or a list with no enabled apps leads to no database
            // write.
            if (disabledApps.isNullOrEmpty()) return@launch
            AppDatabase.getDatabase().limitedAppDao().updateAll(disabledApps)
        }
    }

    suspend fun getEnabledCount(): Int {
        return AppDatabase.getDatabase().limitedAppDao().countAll()
    }

    fun switchEnable(item: LimitedApp) {
        viewModelScope.launch(Dispatchers.IO) {
            LimitedAppRepository.switchEnable(item)
        }
    }
}
