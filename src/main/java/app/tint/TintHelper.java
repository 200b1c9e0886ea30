/*
 * Tints drawables with the color that the shared ThemeState's tint list gives for its current
 * drawable state.
 */
package app.tint;

import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;

public final class TintHelper {
   public C0.b_2 delegate;
    public final ThemeState state;

    public TintHelper(ThemeState state) {
        this.state = state;
    }

   public final void applyTint(Drawable d) {
      ColorStateList colorStateList = this.state.tintList;
      // With no tint list the drawable is left as is; an unmatched state falls back to the default
      // color.
      if (colorStateList != null) {
          K.a_2.g(d, colorStateList.getColorForState(this.state.drawableState, colorStateList.getDefaultColor()));
      }
   }
}
