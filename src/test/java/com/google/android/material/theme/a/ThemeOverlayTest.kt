/*
 * Checks the results of a.c on a fully set-up activity, first with no attributes and then with
 * both materialThemeOverlay and android:theme set.
 */
package com.google.android.material.theme.a

import android.util.TypedValue
import androidx.appcompat.view.ContextThemeWrapper
import com.valderex.mojilock.R
import com.valderex.mojilock.ui.home.PhoneTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ThemeOverlayTest {

    @Test
    fun wrapsWithTheOverlayAndTheExplicitThemeOnTop() {
        val activity = Robolectric.buildActivity(PhoneTypeActivity::class.java).setup().get()
        // Without either attribute, the same activity instance must come back.
        assertSame(activity, a.c(activity, Robolectric.buildAttributeSet().build(), 0, 0))

        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.materialThemeOverlay, "@style/ThemeOverlay.MaterialComponents.Dark")
            .addAttribute(android.R.attr.theme, "@style/CommonDialog")
            .build()
        val wrapped = a.c(activity, attrs, 0, 0) as ContextThemeWrapper
        assertEquals(R.style.ThemeOverlay_MaterialComponents_Dark, wrapped.themeResId)
        // resolveRefs false leaves a reference unresolved, so data holds the ID of the resource it
        // points at; that is why the checks compare against R.color IDs.
        fun resolve(attr: Int) = TypedValue().also { wrapped.theme.resolveAttribute(attr, it, false) }.data
        assertEquals(R.color.design_dark_default_color_surface, resolve(R.attr.colorSurface))
        assertEquals(R.color.transparent, resolve(android.R.attr.windowBackground))
    }
}
