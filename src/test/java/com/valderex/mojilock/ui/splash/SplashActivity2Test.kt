/*
 * Drives SplashActivity2 under Robolectric through its first-run agreement dialog and its
 * later-run ad path, checking which activity it starts and whether it finishes. Main-looper time
 * moves only when a test calls idle or idleFor, so delayed posts run only at those points. Reading
 * nextStartedActivity removes the intent it returns.
 */
package com.valderex.mojilock.ui.splash

import android.os.Looper
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.service.TimingService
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
class SplashActivity2Test {

    /**
     * Takes the newest dialog and picks a view by label: "同意" maps to tv_confirm and any other
     * text maps to tv_cancel. The assertion then checks the label, so a wrong id fails here rather
     * than at the click.
     */
    private fun dialogButton(text: String): TextView {
        val dialog = ShadowDialog.getLatestDialog()
        val id = if (text == "同意") R.id.tv_confirm else R.id.tv_cancel
        return dialog.findViewById<TextView>(id).also { assertEquals(text, it.text.toString()) }
    }

    @Test
    fun agreeingOpensMainWhichStartsTheService() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        dialogButton("同意").performClick()
        assertTrue(AppSettings.isProtocolAccepted())
        // 1400 ms here plus 200 ms below means MainActivity must open after 1400 ms and no later
        // than 1600 ms after the click.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1400))
        assertNull(shadowOf(splash).nextStartedActivity)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        val main = shadowOf(splash).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertTrue(splash.isFinishing)

        // Feeding the captured intent into a new MainActivity checks the hand-off end to end:
        // creating that activity must start TimingService.
        val home = Robolectric.buildActivity(MainActivity::class.java, main).setup().get()
        assertEquals(TimingService::class.java.name, shadowOf(home).nextStartedService.component!!.className)
    }

    @Test
    fun declineFinishes() {
        val splash = Robolectric.buildActivity(SplashActivity2::class.java).setup().get()
        dialogButton("暂不使用").performClick()
        assertTrue(splash.isFinishing)
        assertTrue(!AppSettings.isProtocolAccepted())
    }

    @Test
    fun laterRunAsksTheAdSdkAndOpensMainOnNoAd() {
        AppSettings.acceptProtocol()
        val intent = android.content.Intent().putExtra("splash_rit", "887").putExtra("is_express", true)
        val splash = Robolectric.buildActivity(SplashActivity2::class.java, intent).setup().get()
        // TTAdSdk answers every load with onError posted to the main looper, so idle delivers the
        // no-ad answer that must lead to MainActivity.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(splash).nextStartedActivity.component!!.className)
        assertTrue(splash.isFinishing)
    }

    @Test
    fun backFromBackgroundBeforeTheAdAnswerOpensMainOnce() {
        AppSettings.acceptProtocol()
        val controller = Robolectric.buildActivity(SplashActivity2::class.java).setup()
        // Going to the background and back before idling makes the ad answer arrive after resume.
        // The null read at the end requires exactly one launch.
        controller.pause().stop().restart().start().resume()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(MainActivity::class.java.name, shadowOf(controller.get()).nextStartedActivity.component!!.className)
        assertNull(shadowOf(controller.get()).nextStartedActivity)
    }
}
