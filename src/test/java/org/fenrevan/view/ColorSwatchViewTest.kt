/*
 * Checks that ColorSwatchView's background is a GradientDrawable with 4 dp corners and a stroke in
 * the theme's colorOutline. It also checks that setColor changes only the fill of that same
 * drawable.
 */
package org.fenrevan.view

import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.TypedValue
import android.view.ContextThemeWrapper
import org.fenrevan.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ColorSwatchViewTest {
    @Test
    fun outlinedRoundedBackgroundAndFillOnlyColor() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_Material3_DayNight_NoActionBar)
        val outline = TypedValue().also { context.theme.resolveAttribute(R.attr.colorOutline, it, true) }.data
        // A zero here would let the stroke comparisons pass against an unset color.
        assertNotEquals(0, outline)
        val view = ColorSwatchView(context)
        val background = view.background as GradientDrawable
        // 4 dp becomes pixels through the display density, so it is 4.0 at density 1 and 8.0 at
        // density 2.
        assertEquals(4f * context.resources.displayMetrics.density, background.cornerRadius, 0f)
        assertEquals(outline, shadowOf(background).strokeColor)
        view.setColor(Color.RED)
        assertSame(background, view.background)
        assertEquals(Color.RED, background.color!!.defaultColor)
        assertEquals(outline, shadowOf(background).strokeColor)
    }
}
