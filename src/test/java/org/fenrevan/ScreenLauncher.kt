/*
 * Builds MainActivity, gives its main looper one simulated second, prints the view tree with each
 * view's size and visibility, and draws the decor view into a PNG. Native graphics mode makes
 * Robolectric draw real pixels into the bitmap.
 */
package org.fenrevan

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.osmdroid.views.MapView
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode

/**
 * The start command (README): shows the launcher Activity under Robolectric, prints its view tree
 * and writes a picture of the screen to target/screen.png. Not a test: its name is outside
 * Surefire's patterns, and main runs it.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ScreenLauncher {
    @Test
    fun show() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val root = activity.window.decorView
        // No tile server can be reached from here: the map draws without tiles.
        root.findViewById<MapView>(R.id.map_view)!!.setUseDataConnection(false)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        print(root, "")
        // Bitmap.createBitmap throws if the decor view has not been laid out to a non-zero size.
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        // The path is relative to the working directory, and opening it fails if no target folder
        // exists there.
        File("target/screen.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Wrote target/screen.png (${root.width}x${root.height})")
    }

    private fun print(view: View, indent: String) {
        // Only positive ids are looked up. An id with no resource entry makes getResourceEntryName
        // throw, and runCatching turns that into no name.
        val id = if (view.id > 0) runCatching { view.resources.getResourceEntryName(view.id) }.getOrNull() else null
        val shown = if (view.visibility == View.VISIBLE) "" else " (not visible)"
        println("$indent${view.javaClass.simpleName}${id?.let { " #$it" } ?: ""} ${view.width}x${view.height}$shown")
        if (view is ViewGroup) (0 until view.childCount).forEach { print(view.getChildAt(it), "$indent  ") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // Runs the class through JUnit, prints each failure's stack trace and exits with 0 on
            // success or 1 otherwise.
            val result = JUnitCore.runClasses(ScreenLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
