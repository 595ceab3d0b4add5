/*
 * Base for view models, holding an Application that defaults to TimeRingApp.app.
 */
package com.valderex.mojilock.base

import android.app.Application
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.valderex.mojilock.util.Resource

open class BaseViewModel(val application:Application = TimeRingApp.app):ViewModel() {

    /**
     * Observers receive a Resource that wraps a Boolean outcome.
     */
    val result = MutableLiveData<Resource<Boolean>>()
}
