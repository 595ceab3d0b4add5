/*
 * Checks AppNavigationBar two ways: inflated in BaseWebViewActivity's layout with no attributes,
 * and built in code from an attribute set. With no attributes, the title is the app name, the icon
 * is img_back and back finishes the host activity. Setting onBackClickListener replaces that
 * finish.
 */
package com.valderex.mojilock.ui.widgets

import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.ui.home.PhoneTypeActivity
import com.valderex.mojilock.ui.weview.BaseWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppNavigationBarTest {

    @Test
    fun withoutAttributesShowsAppNameAndBackFinishes() {
        val a = Robolectric.buildActivity(BaseWebViewActivity::class.java, Intent()).setup().get()
        val bar = a.findViewById<AppNavigationBar>(R.id.nav)
        assertEquals(a.getString(R.string.app_name), bar.findViewById<TextView>(R.id.tv_nav_title).text.toString())
        val back = bar.findViewById<ImageView>(R.id.iv_back)
        // createdFromResId shows which drawable resource the ImageView was loaded from.
        assertEquals(R.drawable.img_back, shadowOf(back.drawable).createdFromResId)
        back.performClick()
        assertTrue(a.isFinishing)
    }

    @Test
    fun readsItsAttributesAndCallsTheListener() {
        // PhoneTypeActivity serves only as the context for building the bar.
        val a = Robolectric.buildActivity(PhoneTypeActivity::class.java).setup().get()
        // Colors are given as hex strings: #ff0000 must come out as Color.RED on the title, and
        // #00ff00 as Color.GREEN on a ColorDrawable background.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.navTitle, "标题")
            .addAttribute(R.attr.navTitleColor, "#ff0000")
            .addAttribute(R.attr.navBgColor, "#00ff00")
            .addAttribute(R.attr.navBarIcon, "@drawable/btn_open_s")
            .build()
        val bar = AppNavigationBar(a, attrs)
        val title = bar.findViewById<TextView>(R.id.tv_nav_title)
        assertEquals("标题", title.text.toString())
        assertEquals(Color.RED, title.currentTextColor)
        assertEquals(Color.GREEN, (bar.background as ColorDrawable).color)
        val back = bar.findViewById<ImageView>(R.id.iv_back)
        assertEquals(R.drawable.btn_open_s, shadowOf(back.drawable).createdFromResId)

        // The listener receives the clicked back view. The activity not finishing shows that the
        // default finish no longer runs.
        var clicked: View? = null
        bar.onBackClickListener = { clicked = it }
        back.performClick()
        assertEquals(back, clicked)
        assertFalse(a.isFinishing)
    }
}
