/*
 * Builds a property delegate that reads and writes one key in the private "settings" shared
 * preferences file. On read, the runtime type of the default picks the getter. On write, the type
 * of the assigned value picks the setter.
 */
package com.valderex.mojilock.base

import android.app.Application
import android.content.Context
import kotlin.properties.ReadWriteProperty
import kotlin.reflect.KProperty

/**
 * A Boolean or String stored under key in the app's shared preferences.
 */
@Suppress("UNCHECKED_CAST")
fun <T> Application.pref(key: String, default: T): ReadWriteProperty<Any?, T> = object : ReadWriteProperty<Any?, T> {
    // Opened once, when pref() builds the delegate, and reused by every get and set after that.
    private val prefs = getSharedPreferences("settings", Context.MODE_PRIVATE)

    override fun getValue(thisRef: Any?, property: KProperty<*>): T = when (default) {
        is Boolean -> prefs.getBoolean(key, default)
        is String -> prefs.getString(key, default)
        else -> throw IllegalArgumentException("Unsupported pref type")
    } as T

    override fun setValue(thisRef: Any?, property: KProperty<*>, value: T) {
        val editor = prefs.edit()
        // An unsupported value type throws before apply runs, so nothing is written.
        when (value) {
            is Boolean -> editor.putBoolean(key, value)
            is String -> editor.putString(key, value)
            else -> throw IllegalArgumentException("Unsupported pref type")
        }
        editor.apply()
    }
}
