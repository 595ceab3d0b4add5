/*
 * Converts dp to pixels with the screen density, so 8 dp at density 2.0 gives 16 px.
 */
package com.valderex.mojilock.ui.settings

import android.content.Context
import android.util.TypedValue

object DpUtils {
    fun toPx(context: Context, dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.resources.displayMetrics)
}
