/*
 * Adds no state or behavior of its own beyond BaseViewModel.
 */
package com.valderex.mojilock.ui.home

import com.valderex.mojilock.base.BaseViewModel

class MainViewModel : BaseViewModel() {


}
