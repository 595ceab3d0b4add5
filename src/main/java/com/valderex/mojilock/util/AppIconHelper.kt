/*
 * Wraps PackageManager lookups; the overloads that take a package name or a PackageInfo only
 * narrow to an ApplicationInfo and delegate, so a null from the first step flows through to the
 * result.
 */
package com.valderex.mojilock.util

import android.content.Context
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.graphics.drawable.Drawable

/**
 * A package that is not installed gives a null info or icon and an empty label.
 */
object AppIconHelper {
    fun getAppInfo(context: Context, packageName: String): ApplicationInfo? = try {
        context.packageManager.getApplicationInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun getPackageInfo(context: Context, packageName: String): PackageInfo? = try {
        context.packageManager.getPackageInfo(packageName, 0)
    } catch (e: PackageManager.NameNotFoundException) {
        null
    }

    fun loadIcon(context: Context, info: ApplicationInfo?): Drawable? = info?.loadIcon(context.packageManager)

    fun loadIcon(context: Context, packageName: String): Drawable? = loadIcon(context, getAppInfo(context, packageName))

    /**
     * An installed app without a label yields its package name instead.
     */
    fun loadLabel(context: Context, info: ApplicationInfo?): String =
        info?.loadLabel(context.packageManager)?.toString() ?: ""

    fun getAppName(context: Context, info: ApplicationInfo): String = loadLabel(context, info)

    fun getIcon(context: Context, info: PackageInfo?): Drawable? = loadIcon(context, info?.applicationInfo)

    fun getAppLabel(context: Context, info: PackageInfo?): String = loadLabel(context, info?.applicationInfo)
}
