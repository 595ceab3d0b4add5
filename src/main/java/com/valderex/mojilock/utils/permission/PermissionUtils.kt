/*
 * Checks app-op permissions against this app's uid and package, and opens the system usage-access
 * page, where the user can grant that one.
 */
package com.valderex.mojilock.utils.permission

import android.app.AppOpsManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Process
import android.provider.Settings

object PermissionUtils {
    /**
     * appOp is an AppOpsManager op name such as "android:get_usage_stats".
     */
    fun isPermissionGranted(context: Context, appOp: String): Boolean {
        val appOps = context.getSystemService(Context.APP_OPS_SERVICE) as AppOpsManager
        // From Android Q on, unsafeCheckOpNoThrow takes over from the string form of
        // checkOpNoThrow.
        val mode = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            appOps.unsafeCheckOpNoThrow(appOp, Process.myUid(), context.packageName)
        } else {
            appOps.checkOpNoThrow(appOp, Process.myUid(), context.packageName)
        }
        // MODE_DEFAULT and MODE_IGNORED both count as not granted; only an explicit allow passes.
        return mode == AppOpsManager.MODE_ALLOWED
    }

    fun openUsageSettings(context: Context) {
        context.startActivity(Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK))
    }
}
