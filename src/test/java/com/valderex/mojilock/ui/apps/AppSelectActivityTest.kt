/*
 * Walks the add-app flow from the home screen. The first tap on add shows a dialog whose confirm
 * turns on whitelist mode and opens PhoneTypeActivity; a second tap opens AppSelectActivity from
 * the intent MainActivity started. The test then checks the search box, including a filter still
 * pending when the box is cleared, and adds the two checked apps as enabled. It ends by checking
 * that the app-list button offers only the app left over. Installing apps, granting permissions,
 * polling and reading rows all come from HomeFragmentTest's companion helpers.
 */
package com.valderex.mojilock.ui.apps

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.sharedDatabase
import com.valderex.mojilock.ui.home.PhoneTypeActivity
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.apps
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.dialogText
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.grant
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.home
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.install
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.rows
import com.valderex.mojilock.ui.home.HomeFragmentTest.Companion.until
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.CountDownLatch

@RunWith(RobolectricTestRunner::class)
class AppSelectActivityTest {
    /**
     * Labels of the rows laid out right now, sorted so the check does not depend on adapter order.
     */
    private fun labels(a: Activity) = rows(a).map { it.findViewById<TextView>(R.id.tv_name).text.toString() }.sorted()

    /**
     * Taps the button, then builds and runs setup on the AppSelectActivity from the intent main
     * started.
     */
    private fun open(main: Activity, button: Int): AppSelectActivity {
        main.findViewById<TextView>(button).performClick()
        return Robolectric.buildActivity(AppSelectActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    @Test
    fun whitelistThenSearchCheckAndAdd() {
        // Called only for its effect; the returned database is not used here.
        sharedDatabase()
        install("com.a", "Alpha"); install("com.b", "Beta"); install("com.c", "Gamma")
        grant(usage = true, overlay = true)
        val main = home()
        main.findViewById<TextView>(R.id.btn_add_app).performClick()
        dialogText(R.id.tv_confirm).performClick()
        assertTrue(AppSettings.isWhiteList())
        assertEquals(PhoneTypeActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        val select = open(main, R.id.btn_add_app)
        val all = listOf("Alpha", "Beta", "Gamma")
        until { labels(select) == all }
        val search = select.findViewById<EditText>(R.id.et_search)
        // Mixed case still matches only Alpha, so the search ignores case.
        search.setText("aLP")
        until { labels(select) == listOf("Alpha") }
        search.setText("")
        until { labels(select) == all }
        // Clearing the box while a filter still runs keeps the full list; busy Default threads
        // hold the filter back until the box is cleared.
        val gate = CountDownLatch(1)
        // Dispatchers.Default has as many threads as cores, with at least two, so this many
        // coroutines blocked on the gate occupy all of them.
        repeat(maxOf(2, Runtime.getRuntime().availableProcessors())) {
            CoroutineScope(Dispatchers.Default).launch { gate.await() }
        }
        search.setText("b")
        search.setText("")
        gate.countDown()
        // Thirty rounds of idling with 10 ms sleeps give the held-back filter time to finish and
        // post its result.
        repeat(30) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(10) }
        assertEquals(all, labels(select))
        // Every row except Gamma is checked.
        rows(select).filter { it.findViewById<TextView>(R.id.tv_name).text != "Gamma" }
            .forEach { it.findViewById<View>(R.id.iv_check).performClick() }
        select.findViewById<TextView>(R.id.btn_add).performClick()
        until { select.isFinishing }
        // Both checked apps are stored and enabled; Gamma is not.
        assertEquals(listOf("com.a" to true, "com.b" to true), apps().map { it.name to it.enable }.sortedBy { it.first })

        until { labels(main) == listOf("Alpha", "Beta") }
        val again = open(main, R.id.btn_app_list)
        // Apps already added are left out, so only Gamma remains to choose.
        until { labels(again) == listOf("Gamma") }
    }
}
