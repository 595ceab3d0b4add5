/*
 * Checks SplashActivity's two start-up paths. Without an accepted agreement a dialog shows. With
 * one, no dialog appears and MainActivity opens on a timer that only idleFor advances.
 */
package com.valderex.mojilock.ui.splash

import android.os.Looper
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class SplashActivityTest {

    @Test
    fun newUserGetsTheAgreementDialog() {
        // setup runs create, start and resume, which is enough for the dialog to be showing.
        Robolectric.buildActivity(SplashActivity::class.java).setup()
        assertTrue(ShadowDialog.getLatestDialog().isShowing)
        assertEquals("同意", ShadowDialog.getLatestDialog().findViewById<android.widget.TextView>(R.id.tv_confirm).text.toString())
    }

    @Test
    fun acceptedUserReachesMainAfterTwoSeconds() {
        AppSettings.acceptProtocol()
        val splash = Robolectric.buildActivity(SplashActivity::class.java).setup().get()
        assertNull(ShadowDialog.getLatestDialog())
        // Nothing starts by 1900 ms and the launch comes after 100 ms more, so the delay ends
        // after 1900 ms and by 2000 ms. Changing the delay breaks this bracket.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1900))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }
}
