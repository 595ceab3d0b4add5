/*
 * Opens the detail screen by tapping the single home row. It checks the app name, the icon and the
 * two tabs, then turns forceExit on with the switch. It ends by deleting the app through the
 * confirm dialog, which must finish the activity and empty the stored list.
 */
package com.valderex.mojilock.ui.home

import android.widget.ImageView
import android.widget.TextView
import com.google.android.material.tabs.TabLayout
import com.valderex.mojilock.R
import com.valderex.mojilock.model.LimitedApp
import com.valderex.mojilock.sharedDatabase
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.apps
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.dialogText
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.grant
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.home
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.install
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.rows
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.store
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.until
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class UsageDetailActivityTest {
    @Test
    fun rowOpensDetailWithSwitchTabsAndDelete() {
        sharedDatabase()
        install("com.a", "Alpha")
        grant(usage = true, overlay = true)
        // Stored with forceExit false, so the detail switch starts in the off state.
        store(LimitedApp("com.a", true, false, 2))
        val main = home()
        until { rows(main).size == 1 }
        rows(main)[0].performClick()
        // The detail activity is built from the intent the row click started, which carries the
        // app.
        val detail = Robolectric.buildActivity(UsageDetailActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        assertEquals("Alpha", detail.findViewById<TextView>(R.id.tv_app_name).text.toString())
        assertNotNull(detail.findViewById<ImageView>(R.id.iv_app_icon).drawable)
        val tabs = detail.findViewById<TabLayout>(R.id.tab_layout)
        // Tabs are read by index, so their order matters as well as their text.
        assertEquals(listOf("今日", "本周"), (0 until tabs.tabCount).map { tabs.getTabAt(it)!!.text.toString() })

        val switch = detail.findViewById<ImageView>(R.id.iv_switch)
        switch.performClick()
        assertEquals(R.drawable.btn_open_s, shadowOf(switch.drawable).createdFromResId)
        // Besides the redrawn switch, the stored app must now have forceExit set.
        until { apps()[0].forceExit }

        detail.findViewById<TextView>(R.id.btn_delete).performClick()
        dialogText(R.id.tv_confirm).performClick()
        until { detail.isFinishing }
        // The confirmed delete removes the app from the database as well as closing the screen.
        assertEquals(emptyList<LimitedApp>(), apps())
    }
}
