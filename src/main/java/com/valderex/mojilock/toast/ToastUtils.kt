/*
 * Shows a message as a long toast, using empty text when it is null.
 */
package com.valderex.mojilock.toast

import android.content.Context
import android.widget.Toast

object ToastUtils {
    fun showToast(s: String?, context: Context) {
        Toast.makeText(context, s ?: "", Toast.LENGTH_LONG).show()
    }
}
