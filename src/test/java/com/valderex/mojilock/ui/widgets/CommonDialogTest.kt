/*
 * Checks CommonDialog.DialogBuilder: the title goes into tv_title and the message into tv_content.
 * A button whose text is empty is hidden, and a button's listener is called with the dialog
 * itself.
 */
package com.valderex.mojilock.ui.widgets

import android.app.Dialog
import android.view.View
import android.widget.TextView
import com.valderex.mojilock.R
import com.valderex.mojilock.ui.home.PhoneTypeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class CommonDialogTest {

    @Test
    fun showsOnlyButtonsWithTextAndCallsTheirListeners() {
        val a = Robolectric.buildActivity(PhoneTypeActivity::class.java).setup().get()
        var confirmed: Dialog? = null
        val dialog = CommonDialog.DialogBuilder(a).setTitle("提示").setMessage("确定删除?")
            .setCancelButton("", { }).setConfirmButton("删除") { confirmed = it }.create()
        dialog.show()
        assertEquals("提示", dialog.findViewById<TextView>(R.id.tv_title).text.toString())
        assertEquals("确定删除?", dialog.findViewById<TextView>(R.id.tv_content).text.toString())
        assertEquals(View.GONE, dialog.findViewById<View>(R.id.tv_cancel).visibility)
        val confirm = dialog.findViewById<TextView>(R.id.tv_confirm)
        assertEquals(View.VISIBLE, confirm.visibility)
        assertEquals("删除", confirm.text.toString())
        confirm.performClick()
        assertSame(dialog, confirmed)
    }
}
