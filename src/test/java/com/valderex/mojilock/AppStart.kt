/*
 * Each pass of the loop builds the started activity from its intent, runs three seconds of the
 * main looper, and takes the next explicit intent that activity started. The last activity built,
 * or a dialog still showing over it, is what gets reported and drawn.
 */
package com.valderex.mojilock

import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import java.io.File
import java.time.Duration

/**
 * The host's part of starting the app (README: `mvn -B test -Dtest=AppStart`): Robolectric starts
 * the manifest's launcher activity, follows the activities it starts, prints what is on screen and
 * saves a screenshot of the top window to target/start.png. Not picked up by the normal test run.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppStart {
    @Test
    fun start() {
        val app = RuntimeEnvironment.getApplication()
        // Without a launch intent the loop never runs and activity!! below throws.
        var intent = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            // Runs messages posted with delays of up to three seconds, such as a timed move to the
            // next screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
            // An intent without a component ends the chain.
            intent = shadowOf(activity).nextStartedActivity?.takeIf { it.component != null }
        }
        val dialog = ShadowDialog.getLatestDialog()?.takeIf { it.isShowing }
        val window = dialog?.window?.decorView ?: activity!!.window.decorView
        println("In front: ${activity!!.javaClass.name}" + (if (dialog != null) " with a dialog" else ""))
        texts(window).forEach { println("  text: $it") }
        // createBitmap rejects a zero width or height, which a window that was never laid out has.
        val bitmap = Bitmap.createBitmap(maxOf(window.width, 1), maxOf(window.height, 1), Bitmap.Config.ARGB_8888)
        window.draw(Canvas(bitmap))
        // The path is relative to the working directory, and the target directory must already
        // exist.
        File("target/start.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: target/start.png")
    }

    private fun texts(view: View): List<String> = when {
        // Hidden subtrees are skipped whole; texts come out depth first, in child order.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
