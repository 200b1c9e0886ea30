package org.fenrevan.view;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.View;

import com.google.android.material.color.MaterialColors;

import kotlin.math.MathKt;

import org.fenrevan.R;

// Small rounded-square swatch filled with a color, outlined in the theme's outline color.
public final class ColorSwatchView extends View {

    /**
     * The initializer below runs after super() in every constructor, so each one gets this
     * drawable as its background with corners and outline set.
     */
    public final GradientDrawable gradientDrawable = new GradientDrawable();

    {
        // 4dp corner radius
        gradientDrawable.setCornerRadius(4f * getResources().getDisplayMetrics().density);
        // 1dp outline in the theme's outline color, width rounded to whole pixels
        final Integer outline = MaterialColors.getColorOrNull(getContext(), R.attr.colorOutline);
        // An unresolved attribute leaves color 0, giving a fully transparent outline.
        final int outlineColor = outline != null ? outline : 0;
        // At density 2.75 the stroke is 3px.
        gradientDrawable.setStroke(MathKt.roundToInt(1f * getResources().getDisplayMetrics().density), outlineColor);
        setBackground(gradientDrawable);
    }

    // Bit 2 of defaultsMask means attrs is left out and null is used instead.
    public ColorSwatchView(final Context context, final AttributeSet attrs, final int defaultsMask) {
        super(context, (defaultsMask & 2) != 0 ? null : attrs, 0);
    }

    public ColorSwatchView(final Context context) {
        this(context, null);
    }

    public ColorSwatchView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Sets only the fill; the outline stays.
     */
    public final void setColor(final int color) {
        gradientDrawable.setColor(color);
    }
}
