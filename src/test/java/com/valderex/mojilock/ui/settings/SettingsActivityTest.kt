/*
 * Checks the settings rows that open other screens, and the vibrate switch being stored in
 * AppSettings and shown again on a fresh activity. It also checks the notification-text dialog.
 * Empty input gives a toast and starts no service. Other input is stored and starts TimingService
 * with its refresh action, and running the service with that intent posts a notification carrying
 * the text.
 */
package com.valderex.mojilock.ui.settings

import android.app.Notification
import android.app.NotificationManager
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.appcompat.app.AlertDialog
import com.valderex.mojilock.R
import com.valderex.mojilock.base.AppSettings
import com.valderex.mojilock.service.TimingService
import com.valderex.mojilock.ui.home.PhoneTypeActivity
import com.valderex.mojilock.ui.weview.BaseWebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class SettingsActivityTest {

    /**
     * Each call builds a new activity, so state shown by a second call must come from what was
     * stored.
     */
    private fun settings() = Robolectric.buildActivity(SettingsActivity::class.java).setup().get()

    @Test
    fun rowsStartTheirScreens() {
        val a = settings()
        a.findViewById<View>(R.id.item_phone_type).performClick()
        assertEquals(PhoneTypeActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
        a.findViewById<View>(R.id.item_feedback).performClick()
        val web = shadowOf(a).nextStartedActivity
        assertEquals(BaseWebViewActivity::class.java.name, web.component!!.className)
        assertEquals("https://support.qq.com/products/YOUR_PRODUCT_ID/", web.getStringExtra("webview_url"))
        a.findViewById<View>(R.id.item_about_us).performClick()
        assertEquals(AboutUsActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun vibrateSwitchIsStoredAndShownAgain() {
        settings().findViewById<ImageView>(R.id.iv_vibrate).performClick()
        assertTrue(AppSettings.isVibrate())
        // A second activity shows the switch on, so the state comes from the stored setting, not
        // from the first view.
        val icon = settings().findViewById<ImageView>(R.id.iv_vibrate)
        assertEquals(R.drawable.btn_open_s, shadowOf(icon.drawable).createdFromResId)
    }

    /**
     * The text box is the first child of the AlertDialog's custom frame. After the positive button
     * is pressed, idling runs whatever the click posted.
     */
    private fun enter(text: String) {
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        (dialog.findViewById<FrameLayout>(androidx.appcompat.R.id.custom)!!.getChildAt(0) as EditText).setText(text)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun notificationTextIsCheckedStoredAndShownByTheService() {
        val a = settings()
        a.findViewById<View>(R.id.item_notification).performClick()
        enter("")
        assertEquals("不能为空", ShadowToast.getTextOfLatestToast())
        // Null means the empty input started no service.
        assertNull(shadowOf(a).nextStartedService)

        a.findViewById<View>(R.id.item_notification).performClick()
        enter("专注")
        assertEquals("专注", AppSettings.notificationText)
        val refresh = shadowOf(a).nextStartedService
        assertEquals(TimingService.getRefreshAction(), refresh.action)
        // create and then startCommand(0, 1) deliver the refresh intent to onStartCommand with
        // flags 0 and start id 1.
        Robolectric.buildService(TimingService::class.java, refresh).create().startCommand(0, 1)
        val nm = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // The newest notification's EXTRA_TEXT must be the stored text.
        assertEquals("专注", shadowOf(nm).allNotifications.last().extras.getString(Notification.EXTRA_TEXT))
    }
}
