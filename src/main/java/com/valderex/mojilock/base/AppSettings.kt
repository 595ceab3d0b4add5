/*
 * Exposes app-wide flags and a notification text as accessors, each reading or writing a named
 * preference through a property delegate from TimeRingApp.app.pref, so TimeRingApp.onCreate must
 * have set app before any of them runs.
 */
package com.valderex.mojilock.base

import com.valderex.mojilock.R

object AppSettings {
    fun isVibrate(): Boolean {
        val vibrate by TimeRingApp.app.pref("vibrate", false)
        return vibrate
    }

    fun setVibrate(vibrate: Boolean) {
        var vibrateSetting by TimeRingApp.app.pref("vibrate", false)
        vibrateSetting = vibrate
    }

    var notificationText: String
        get() {
            val text by TimeRingApp.app.pref("notification_text", "")
            // An empty stored value falls back to the slogan resource, so saving an empty text
            // brings back the default.
            return if (text.isNotEmpty()) text else TimeRingApp.app.getString(R.string.slogan)
        }
        set(value) {
            var text by TimeRingApp.app.pref("notification_text", "")
            text = value
        }

    fun isProtocolAccepted(): Boolean {
        val accept by TimeRingApp.app.pref("protocol_accept", false)
        return accept
    }

    fun acceptProtocol() {
        var accept by TimeRingApp.app.pref("protocol_accept", false)
        accept = true
    }

    /**
     * This only ever turns the flag on; nothing here turns it back off.
     */
    fun enableWhiteList() {
        var enable by TimeRingApp.app.pref("white_list", false)
        enable = true
    }

    fun isWhiteList(): Boolean {
        val enable by TimeRingApp.app.pref("white_list", false)
        return enable
    }
}
