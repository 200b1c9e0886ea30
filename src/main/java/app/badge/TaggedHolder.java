/*
 * Holds one of several unrelated roles chosen by kind, with each constructor filling the same
 * Object fields with different things. Kind 1 draws text badges with paints taken from n2.h_2
 * holders and caches the resulting drawables by text. Kind 5 keeps a value matrix, an offset
 * matrix and a viewport matrix that map chart values to pixels and back. Kind 2 holds the parts of
 * a request: buildRequest turns them back into a builder, cacheControl derives a value from the
 * headers, and toString prints them. The view constructor stores a root view that b() returns, and
 * methods cast fields to the type their own kind stores, so calling one on another kind fails at a
 * cast.
 */
package app.badge;

import app.mapoverlay.BadgeType;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.work.impl.WorkDatabase;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

public final class TaggedHolder implements E0.a_2 {
   // selects which role this instance plays; the fields below are interpreted accordingly
   public final int kind;
    public final Object context;
    public final Object paint;
    public final Object matrices;
    public Object values;
    public final Object scratch;
    public final Object buffer;
    public Object cache;

    /**
     * Every view is stored as given; b() returns the root as a ConstraintLayout only for kind 3
     * and casts it to LinearLayout for any other kind.
     */
    public TaggedHolder(ViewGroup root, View firstView, Button firstButton, View secondView, TextView textView,
            Button secondButton, View thirdView, int kind) {
        this.kind = kind;
        this.context = root;
        this.paint = firstView;
        this.matrices = firstButton;
        this.values = secondView;
        this.scratch = textView;
        this.buffer = secondButton;
        this.cache = thirdView;
    }

    /**
     * The n2.h_2 fields are built over U2.B_2 with indices 0, 2 and 1. The one in paint backs
     * getPaint(), the one in matrices gives the paint used for BOOSTED and MEETUP text, and values
     * is the text-to-drawable cache used by getDrawable.
     */
    public TaggedHolder(Context context) {
        this.kind = 1;
        this.context = context;
        this.paint = new n2.h_2(new U2.B_2(this, 0));
        this.matrices = new n2.h_2(new U2.B_2(this, 2));
        this.values = new LinkedHashMap();
        this.scratch = new LinkedHashMap();
        this.buffer = new LinkedHashMap();
        this.cache = new n2.h_2(new U2.B_2(this, 1));
    }

    /**
     * Kind 5: context is the value matrix, paint the offset matrix, scratch the matrix reused for
     * inverses and buffer a two-float array for mapPoint; the viewport's matrix a is applied
     * between value and offset.
     */
    public TaggedHolder(w1.g_2 viewPort) {
        this.kind = 5;
        this.context = new Matrix();
        this.paint = new Matrix();
        this.values = new float[1];
        this.scratch = new Matrix();
        this.buffer = new float[2];
        this.cache = new Matrix();
        new Matrix();
        this.matrices = viewPort;
    }

    /**
     * Fails fast when the builder has no url. Headers come from f() on builder.h and tags pass
     * through o2.w_2.B; buildRequest reads them back with c() and o2.w_2.D.
     */
    public TaggedHolder(V2.v_2 builder) {
        this.kind = 2;
        V2.p_2 url = (V2.p_2) builder.e;
        if (url == null) {
            throw new IllegalStateException(("url == null").toString());
        } else {
            this.context = url;
            this.paint = (String) builder.g;
            this.matrices = ((M3.c_2) builder.h).f();
            this.values = (Y2.d_2) builder.i;
            this.scratch = (V2.p_2) builder.f;
            this.buffer = o2.w_2.B((Map) builder.j);
        }
    }

    /**
     * The context is reduced to its application context before it is stored.
     */
    public TaggedHolder(Context context, F0.a_2 values, O0.j matrices, N0.a_2 paint, WorkDatabase scratch, O0.q_2 buffer, ArrayList cache) {
        this.kind = 0;
        new F0.u_2();
        this.context = context.getApplicationContext();
        this.matrices = matrices;
        this.paint = paint;
        this.values = values;
        this.scratch = scratch;
        this.buffer = buffer;
        this.cache = cache;
    }

    /**
     * Computed from the headers by Y3.d_2.w on the first call and kept in cache, so later calls
     * return the same object without reading the headers again.
     */
    public final V2.c_2 cacheControl() {
        V2.c_2 cached = (V2.c_2) this.cache;
        V2.c_2 result = cached;
        if (cached == null) {
            V2.c_2 companion = V2.c_2.n;
            result = Y3.d_2.w((V2.n_2) this.matrices);
            this.cache = result;
        }

        return result;
    }

   @Override
   public View b() {
      switch (this.kind) {
         case 3:
            return (ConstraintLayout)(this.context);
         default:
            return (LinearLayout)(this.context);
      }
   }

    public final Bitmap drawBadge(String text, BadgeType type) {
        // The badge is 48 dp square; at density 2.0 that is 96 px.
        int size = (int)TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 48.0F, ((Context)this.context).getResources().getDisplayMetrics());
        Drawable drawable = H.a_2.b((Context)this.context, 2131165380);
        A2.h_2.b(drawable);
        // tint the badge background according to the badge type
        switch (type.ordinal()) {
            case 0:
            case 2:
                // Types 0 and 2 take a theme color from h3.l_2.q, types 1 and 3 fixed colors.
                K.a_2.g(drawable, h3.l_2.q((Context)this.context));
                break;
            case 1:
                K.a_2.g(drawable, Color.parseColor("#f7931a"));
                break;
            case 3:
                K.a_2.g(drawable, Color.parseColor("#0e95af"));
                break;
            // Any other type keeps the drawable's own color.
            default:
                break;
        }
        Bitmap source = Y3.f_2.F(drawable, size, size);
        // Copying into a fresh ARGB_8888 bitmap gives a mutable target for the Canvas that draws
        // the text.
        Bitmap bitmap = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        (new Canvas(bitmap)).drawBitmap(source, 0.0F, 0.0F, new Paint());
        if (!I2.p_2.R(text)) {
            Canvas canvas = new Canvas(bitmap);
            float textWidth = this.getPaint().measureText(text);
            // The color is set on getPaint() only; BOOSTED and MEETUP text is drawn with the paint
            // from matrices, whose color is not changed here, while the width is always measured
            // with getPaint().
            if (type == BadgeType.WARNING) {
                this.getPaint().setColor(h3.l_2.m((Context)this.context));
            } else {
                this.getPaint().setColor(h3.l_2.o((Context)this.context));
            }

            // The baseline centres the glyph box, then lifts it by 9% of the height: with height
            // 96, ascent -30 and descent 8 it is 48 + 11 - 8.64 = 50.36.
            float y = bitmap.getHeight() / 2.0F - (this.getPaint().getFontMetrics().ascent + this.getPaint().getFontMetrics().descent) / 2.0F - bitmap.getHeight() * 0.09F;
            Paint textPaint;
            if (type == BadgeType.BOOSTED || type == BadgeType.MEETUP) {
               textPaint = (Paint)((n2.h_2)this.matrices).getValue();
            } else {
               textPaint = this.getPaint();
            }

            // x centres the measured width, so a 96 px badge with 40 px of text starts drawing at
            // 28.
            canvas.drawText(text, bitmap.getWidth() / 2.0F - textWidth / 2.0F, y, textPaint);
        }

        return bitmap;
    }

    public final Paint getPaint() {
        return (Paint)((n2.h_2)this.paint).getValue();
    }

    /**
     * Badges are cached per text in values and always drawn as PRIMARY_CONTAINER, so the text
     * alone is the key; nothing in this class removes entries.
     */
    public final BitmapDrawable getDrawable(String text) {
        Map drawables = (Map)this.values;
        BitmapDrawable cached = (BitmapDrawable)drawables.get(text);
        BitmapDrawable drawable = cached;
        if (cached == null) {
            BadgeType type = BadgeType.PRIMARY_CONTAINER;
            Bitmap bitmap = this.drawBadge(text, type);
            Resources resources = ((Context)this.context).getResources();
            A2.h_2.d("getResources(...)", resources);
            drawable = new BitmapDrawable(resources, bitmap);
            drawables.put(text, drawable);
        }

        return drawable;
    }

    /**
     * Converts a pixel position to chart values with invertMapPoints through the shared buffer,
     * then copies the result into point before the buffer can be reused.
     */
    public final void mapPoint(float x, float y, w1.b_2 point) {
        float[] points = (float[])this.buffer;
        points[0] = x;
        points[1] = y;
        this.invertMapPoints(points);
        point.b = points[0];
        point.c = points[1];
    }

    /**
     * Tags start as o2.s_2.d and are replaced by a copy from o2.w_2.D only when this request has
     * tags; headers are rebuilt with c().
     */
    public final V2.v_2 buildRequest() {
        V2.v_2 builder = new V2.v_2(false);
        Map tags = (Map)o2.s_2.d;
        builder.j = tags;
        builder.e = (V2.p_2)this.context;
        builder.g = (String)this.paint;
        builder.i = (Y2.d_2)this.values;
        Map tagMap = (Map)this.buffer;
        if (!tagMap.isEmpty()) {
            tags = o2.w_2.D(tagMap);
        }

        builder.j = tags;
        builder.h = ((V2.n_2)this.matrices).c();
        builder.f = (V2.p_2)this.scratch;
        return builder;
    }

    /**
     * Applies the value, viewport and offset matrices in that order, the same order as mapPoints
     * and the reverse of invertMapPoints.
     */
    public final void transformPath(Path path) {
        path.transform((Matrix)this.context);
        path.transform(((w1.g_2)this.matrices).a);
        path.transform((Matrix)this.paint);
    }

    /**
     * Undoes mapPoints by inverting the offset, then the viewport, then the value matrix into the
     * single scratch matrix and mapping after each inversion; the order matters because matrix
     * products do not commute.
     */
    public final void invertMapPoints(float[] points) {
        Matrix inverse = (Matrix)this.scratch;
        inverse.reset();
        ((Matrix)this.paint).invert(inverse);
        inverse.mapPoints(points);
        ((w1.g_2)this.matrices).a.invert(inverse);
        inverse.mapPoints(points);
        ((Matrix)this.context).invert(inverse);
        inverse.mapPoints(points);
    }

    public final void mapPoints(float[] points) {
        ((Matrix)this.context).mapPoints(points);
        ((w1.g_2)this.matrices).a.mapPoints(points);
        ((Matrix)this.paint).mapPoints(points);
    }

    /**
     * height - (height - bottom) equals content.bottom, so the offset moves to the content's
     * bottom-left corner; left 20 and bottom 500 give a translation of (20, 500).
     */
    public final void resetMatrix() {
        Matrix offset = (Matrix)this.paint;
        offset.reset();
        w1.g_2 viewPort = (w1.g_2)this.matrices;
        float left = viewPort.b.left;
        float height = viewPort.d;
        RectF content = viewPort.b;
        offset.postTranslate(left, height - (height - content.bottom));
    }

    /**
     * Scale is content size over range: a 400 px wide area with an x range of 100 gives 4. A zero
     * range gives infinity, which is replaced by 0 so the matrix stays finite. Translating by
     * -xMin and -yMin puts the minimum at the origin, and the negative y scale sends larger values
     * upward once the offset from resetMatrix is applied: y = yMin + 10 at scale 2 maps to -20,
     * then to 480 above a bottom of 500.
     */
    public final void setScaleMatrix(float xMin, float xRange, float yRange, float yMin) {
        w1.g_2 viewPort = (w1.g_2)this.matrices;
        xRange = viewPort.b.width() / xRange;
        yRange = viewPort.b.height() / yRange;
        float scaleX;
        if (Float.isInfinite(xRange)) {
            scaleX = 0.0F;
        } else {
            scaleX = xRange;
        }

        float scaleY;
        if (Float.isInfinite(yRange)) {
            scaleY = 0.0F;
        } else {
            scaleY = yRange;
        }

        Matrix valueMatrix = (Matrix)this.context;
        valueMatrix.reset();
        valueMatrix.postTranslate(-xMin, -yMin);
        valueMatrix.postScale(scaleX, -scaleY);
    }

    @Override
    public String toString() {
      // Kind 2 prints e.g. Request{method=GET, url=..., headers=[Accept:text/html], tags={...}},
      // leaving out headers and tags when they are empty; all other kinds fall through to
      // Object.toString.
      switch(this.kind) {
         case 2:
            StringBuilder builder = new StringBuilder("Request{method=");
            builder.append((String)this.paint);
            builder.append(", url=");
            builder.append((V2.p_2)this.context);
            V2.n_2 headers = (V2.n_2)this.matrices;
            int index;
            if (headers.size() != 0) {
               builder.append(", headers=[");
               Iterator iterator = ((Iterable)headers).iterator();
               index = 0;

               while(true) {
                  if (!iterator.hasNext()) {
                     builder.append(']');
                     break;
                  }

                  Object item = iterator.next();
                  int next = index + 1;
                  if (index < 0) {
                     o2.k_2.O();
                     throw null;
                  }

                  n2.d_2 header = (n2.d_2)item;
                  String name = (String)header.d;
                  String value = (String)header.e;
                  // A separator precedes every header except the first.
                  if (index > 0) {
                     builder.append(", ");
                  }

                  builder.append(name);
                  builder.append(':');
                  // values of sensitive headers are masked
                  if (Y2.f_2.j(name)) {
                     value = "\u2588\u2588";
                  }

                  builder.append(value);
                  index = next;
               }
            }

            Map tags = (Map)this.buffer;
            if (!tags.isEmpty()) {
               builder.append(", tags=");
               builder.append(tags);
            }

            builder.append('}');
            String result = builder.toString();
            A2.h_2.d("toString(...)", result);
            return result;
      }

      return super.toString();
    }
}
