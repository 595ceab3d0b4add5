/*
 * isFloatingPermissionGranted asks Settings.canDrawOverlays; openFloatingSettings opens the system
 * page scoped to this app by the package URI, with FLAG_ACTIVITY_NEW_TASK so a non-activity
 * context can start it.
 */
package com.valderex.mojilock.lock.core.window

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/**
 * The draw-over-other-apps permission that the overlays need.
 */
object LockManager {
    fun isFloatingPermissionGranted(context: Context): Boolean = Settings.canDrawOverlays(context)

    fun openFloatingSettings(context: Context) {
        val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))
        context.startActivity(intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
