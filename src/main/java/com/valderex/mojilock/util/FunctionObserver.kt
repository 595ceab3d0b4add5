/*
 * Lets a plain function observe Resource values, receiving only each value's data.
 */
package com.valderex.mojilock.util

import androidx.lifecycle.Observer

class FunctionObserver<T>(private val block: (T) -> Unit) : Observer<Resource<T>> {
    override fun onChanged(t: Resource<T>) {
        block(t.data)
    }
}
