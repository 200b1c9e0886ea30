/*
 * Static helpers for several unrelated jobs sit beside abstract instance methods that subclasses
 * implement to create typefaces and to report success or failure. The only static state is the two
 * public fields, which isTraceEnabled fills by reflection and reuses on later calls.
 * addSuppressedSafely, parseElement and parseElementsFromStream send any caught throwable through
 * rethrowUnchecked, so checked exceptions from reflection or JSON parsing escape without a throws
 * clause. findBestFont delegates to pickClosestStyle. requireThemeValue and resolveBooleanAttr
 * both build on resolveThemeValue.
 */
package app.work;

import app.viewcompat.ViewRegistry;

import app.mapoverlay.UrlTileSource;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcelable;
import android.os.Trace;
import android.util.Log;
import android.util.Size;
import android.util.SizeF;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewParent;

import java.io.File;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.WeakHashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONObject;
import org.osmdroid.views.MapView;

public abstract class AppUtils {
    /**
     * Stays null until isTraceEnabled takes its reflective path, which sets it together with
     * traceTagApp. Once it is non-null, every later call goes straight to reflection.
     */
    public static Method isTagEnabledMethod;
    /**
     * Holds the value read from Trace.TRACE_TAG_APP and is meaningful only after
     * isTagEnabledMethod is set.
     */
    public static long traceTagApp;

    public AppUtils() {
        new ConcurrentHashMap<>();
    }

    /**
     * Both arguments must be non-null. The version check picks the reflective handle for values
     * below 19 and the direct call for anything else, including a null version.
     */
    public static void addSuppressedSafely(Throwable th, Throwable exception) {
        try {
            app.lang.Objects.checkNotNullParam("<this>", th);
            app.lang.Objects.checkNotNullParam("exception", exception);
            // Throwable.addSuppressed rejects self-suppression with an IllegalArgumentException,
            // so the same object is ignored here instead.
            if (th == exception) return;
            Integer num = app.platform.PlatformVersion.value;
            if (num != null && num.intValue() < 19) {
                Method addSuppressedMethod = app.platformreflect.SuppressedMethods.addSuppressed;
                // If no handle was found, the exception is silently not attached.
                if (addSuppressedMethod != null) {
                    addSuppressedMethod.invoke(th, exception);
                }
            } else {
                th.addSuppressed(exception);
            }
        } catch (Throwable t) {
            // Reflection's checked IllegalAccessException and InvocationTargetException leave
            // unchanged and undeclared. InvocationTargetException is not unwrapped.
            throw rethrowUnchecked(t);
        }
    }

    /**
     * A comma follows every mark but the last: count 3 gives "?,?,?", count 1 gives "?", and zero
     * or a negative count appends nothing.
     */
    public static final void appendPlaceholders(StringBuilder sb, int count) {
        for (int j = 0; j < count; j++) {
            sb.append("?");
            if (j < count - 1) {
                sb.append(",");
            }
        }
    }

    /**
     * Each key is cast to String, so a non-String key fails with ClassCastException. A repeated
     * key keeps the value of the later pair, because Bundle puts overwrite. The branch order is
     * significant: Bundle comes before Parcelable, CharSequence before Serializable, typed arrays
     * before Object[], and Object[] before Serializable. Each value therefore reaches the most
     * specific put method.
     */
    public static final Bundle pairsToBundle(app.util.HeaderEntry... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (app.util.HeaderEntry pair : pairs) {
            String key = (String) pair.key;
            Object value = pair.value;

            // A null value still creates the key, stored as a null String entry.
            if (value == null) {
                bundle.putString(key, null);
            } else if (value instanceof Boolean) {
                bundle.putBoolean(key, ((Boolean) value).booleanValue());
            } else if (value instanceof Byte) {
                bundle.putByte(key, ((Number) value).byteValue());
            } else if (value instanceof Character) {
                bundle.putChar(key, ((Character) value).charValue());
            } else if (value instanceof Double) {
                bundle.putDouble(key, ((Number) value).doubleValue());
            } else if (value instanceof Float) {
                bundle.putFloat(key, ((Number) value).floatValue());
            } else if (value instanceof Integer) {
                bundle.putInt(key, ((Number) value).intValue());
            } else if (value instanceof Long) {
                bundle.putLong(key, ((Number) value).longValue());
            } else if (value instanceof Short) {
                bundle.putShort(key, ((Number) value).shortValue());
            } else if (value instanceof Bundle) {
                bundle.putBundle(key, (Bundle) value);
            } else if (value instanceof CharSequence) {
                bundle.putCharSequence(key, (CharSequence) value);
            } else if (value instanceof Parcelable) {
                bundle.putParcelable(key, (Parcelable) value);
            } else if (value instanceof boolean[]) {
                bundle.putBooleanArray(key, (boolean[]) value);
            } else if (value instanceof byte[]) {
                bundle.putByteArray(key, (byte[]) value);
            } else if (value instanceof char[]) {
                bundle.putCharArray(key, (char[]) value);
            } else if (value instanceof double[]) {
                bundle.putDoubleArray(key, (double[]) value);
            } else if (value instanceof float[]) {
                bundle.putFloatArray(key, (float[]) value);
            } else if (value instanceof int[]) {
                bundle.putIntArray(key, (int[]) value);
            } else if (value instanceof long[]) {
                bundle.putLongArray(key, (long[]) value);
            } else if (value instanceof short[]) {
                bundle.putShortArray(key, (short[]) value);
            } else if (value instanceof Object[]) {
                Class componentType = value.getClass().getComponentType();
                app.lang.Objects.checkNotNull(componentType);

                if (Parcelable.class.isAssignableFrom(componentType)) {
                    bundle.putParcelableArray(key, (Parcelable[]) value);
                } else if (String.class.isAssignableFrom(componentType)) {
                    bundle.putStringArray(key, (String[]) value);
                } else if (CharSequence.class.isAssignableFrom(componentType)) {
                    bundle.putCharSequenceArray(key, (CharSequence[]) value);
                } else {
                    // Remaining object arrays pass only when their component type is Serializable.
                    // An Integer[] is stored with putSerializable, while a plain Object[] throws
                    // because Object is not Serializable.
                    if (!Serializable.class.isAssignableFrom(componentType)) {
                        throw new IllegalArgumentException("Illegal value array type " + componentType.getCanonicalName() + " for key \"" + key + '\"');
                    }
                    bundle.putSerializable(key, (java.io.Serializable) value);
                }
            } else if (value instanceof Serializable) {
                bundle.putSerializable(key, (java.io.Serializable) value);
            } else if (value instanceof IBinder) {
                bundle.putBinder(key, (IBinder) value);
            } else if (value instanceof Size) {
                app.bundles.BundleSizes.putSize(bundle, key, (Size) value);
            } else if (value instanceof SizeF) {
                app.bundles.BundleSizes.putSizeF(bundle, key, (SizeF) value);
            } else {
                // The message names the value's runtime class and the key, so a caller can locate
                // the offending pair.
                throw new IllegalArgumentException("Illegal value type " + value.getClass().getCanonicalName() + " for key \"" + key + '\"');
            }
        }
        return bundle;
    }


    /**
     * First tries to reuse an existing bitmap, then falls back to drawing into a new one. A null
     * or HARDWARE config becomes ARGB_8888 in both the reuse test and the drawing path, so a
     * reused bitmap always matches what a redraw would produce. With allowInexactSize, any
     * matching BitmapDrawable is returned as is. Without it, the bitmap is reused only when the
     * scale multiplier to the requested pixel size is exactly 1.0, where ImageSize.ORIGINAL means
     * the bitmap's own size.
     */
    public static Bitmap drawableToBitmap(Drawable drawable, Bitmap.Config config, app.imagesize.ImageSize size, app.imagesize.ScaleMode scale, boolean allowInexactSize) {
        if (drawable instanceof BitmapDrawable) {
            Bitmap bitmap = ((BitmapDrawable) drawable).getBitmap();
            if (bitmap.getConfig() == (config != null && config != Bitmap.Config.HARDWARE ? config : Bitmap.Config.ARGB_8888)) {
                if (allowInexactSize) return bitmap;
                int width = bitmap.getWidth();
                int height = bitmap.getHeight();
                int inexactWidth = app.lang.Objects.areEqual(size, app.imagesize.ImageSize.ORIGINAL) ? bitmap.getWidth() : app.imageutil.ImageUtils.toPx(size.width, scale);
                int inexactHeight = app.lang.Objects.areEqual(size, app.imagesize.ImageSize.ORIGINAL) ? bitmap.getHeight() : app.imageutil.ImageUtils.toPx(size.height, scale);
                // Only an exact multiplier of 1.0 returns the original object. Any other value
                // falls through to a redraw, even when the sizes differ only slightly.
                if (app.support.CacheControlFactory.scaleMultiplier(width, height, inexactWidth, inexactHeight, scale) == 1.0d) {
                    return bitmap;
                }
            }
        }

        // mutate gives this drawable its own state, so the setBounds calls below don't reach other
        // drawables that share its constant state.
        Drawable mutable = drawable.mutate();
        Bitmap.Config[] supportedConfigs = app.imageutil.ImageUtils.supportedConfigs;

        BitmapDrawable bitmapDrawable = (mutable instanceof BitmapDrawable) ? (BitmapDrawable) mutable : null;
        Bitmap intrinsicBitmap;
        // A BitmapDrawable is measured by its bitmap. Others use their intrinsic size, and a
        // non-positive value such as the -1 a ColorDrawable reports becomes 512.
        int intrinsicWidth = (bitmapDrawable != null && (intrinsicBitmap = bitmapDrawable.getBitmap()) != null) ? intrinsicBitmap.getWidth() : mutable.getIntrinsicWidth();
        if (intrinsicWidth <= 0) intrinsicWidth = 512;
        int intrinsicHeight = (bitmapDrawable != null && (intrinsicBitmap = bitmapDrawable.getBitmap()) != null) ? intrinsicBitmap.getHeight() : mutable.getIntrinsicHeight();
        int finalHeight = (intrinsicHeight > 0) ? intrinsicHeight : 512;

        double multiplier = app.support.CacheControlFactory.scaleMultiplier(intrinsicWidth, finalHeight,
                app.lang.Objects.areEqual(size, app.imagesize.ImageSize.ORIGINAL) ? intrinsicWidth : app.imageutil.ImageUtils.toPx(size.width, scale),
                app.lang.Objects.areEqual(size, app.imagesize.ImageSize.ORIGINAL) ? finalHeight : app.imageutil.ImageUtils.toPx(size.height, scale),
                scale);

        // The sizes are scaled and rounded. For example, a 512 by 512 source with a multiplier of
        // 0.5 becomes a 256 by 256 bitmap.
        int newWidth = app.support.Helpers.roundToInt(intrinsicWidth * multiplier);
        int newHeight = app.support.Helpers.roundToInt(finalHeight * multiplier);

        // A Canvas can't draw into a HARDWARE bitmap, so that config is replaced by ARGB_8888.
        Bitmap.Config finalConfig = (config == null || config == Bitmap.Config.HARDWARE) ? Bitmap.Config.ARGB_8888 : config;
        Bitmap resultBitmap = Bitmap.createBitmap(newWidth, newHeight, finalConfig);

        // Saves the caller's bounds so that temporarily stretching the drawable over the new
        // bitmap leaves its layout unchanged afterwards.
        Rect originalBounds = mutable.getBounds();
        int left = originalBounds.left;
        int top = originalBounds.top;
        int right = originalBounds.right;
        int bottom = originalBounds.bottom;

        mutable.setBounds(0, 0, newWidth, newHeight);
        Canvas canvas = new Canvas(resultBitmap);
        mutable.draw(canvas);
        mutable.setBounds(left, top, right, bottom);

        return resultBitmap;
    }

    /**
     * Value 1 gives a cut corner. 0 and any other value, for example 2, give a rounded corner of
     * size 0.
     */
    public static app.geometry.CornerShape cornerForFamily(int cornerFamily) {
        if (cornerFamily != 0) {
            if (cornerFamily != 1) {
                return new app.shape.RoundedCorner(0);
            }
            return new app.shape.CutCorner();
        }
        return new app.shape.RoundedCorner(0);
    }

    /**
     * Acts only when the configuration is in night mode. Otherwise it changes nothing, and it
     * never switches back to a light source. The overlay manager is cast to LayerManager, so any
     * other manager type fails with ClassCastException.
     */
    public static final void applyDarkMapTheme(MapView mapView) {
        // uiMode packs several flags, and masking keeps only the night bits before comparing with
        // UI_MODE_NIGHT_YES.
        int currentNightMode = mapView.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        if (currentNightMode == Configuration.UI_MODE_NIGHT_YES) {
            mapView.setTileSource(new UrlTileSource("stadia_alidade_smooth_dark", 0, 20, 256, "png", new String[]{"https://api.tiles.example/tiles"}, 0));
            app.maplayers.TilesLayer tilesLayer = ((app.maplayers.LayerManager) mapView.getOverlayManager()).tilesLayer;

            // Colours are reassigned only when they differ, so repeated calls keep the cached
            // loading tile. When a colour does change, the old tile is dropped and handed to the
            // pool so that it gets rebuilt in the new colours.
            if (tilesLayer.loadingBackgroundColor != android.graphics.Color.BLACK) {
                tilesLayer.loadingBackgroundColor = android.graphics.Color.BLACK;
                BitmapDrawable bitmapDrawable = tilesLayer.loadingTile;
                tilesLayer.loadingTile = null;
                app.mapcache.DrawablePool.instance.recycle(bitmapDrawable);
            }

            if (tilesLayer.loadingLineColor != android.graphics.Color.DKGRAY) {
                tilesLayer.loadingLineColor = android.graphics.Color.DKGRAY;
                BitmapDrawable bitmapDrawable2 = tilesLayer.loadingTile;
                tilesLayer.loadingTile = null;
                app.mapcache.DrawablePool.instance.recycle(bitmapDrawable2);
            }
        }
    }

    // Picks the candidate whose weight and italic flag come closest to the requested style.
    public static Object pickClosestStyle(Object[] candidates, int style, app.shape.StyleExtractor extractor) {
        // Style bit 1 selects a target weight of 700, otherwise 400.
        int targetWeight;
        if ((style & 1) == 0) {
            targetWeight = 400;
        } else {
            targetWeight = 700;
        }
        // Style bit 2 requests italic.
        boolean italic = (style & 2) != 0;
        Object best = null;
        int bestScore = Integer.MAX_VALUE;
        for (Object candidate : candidates) {
            // The score is twice the weight distance plus 1 for an italic mismatch. Any weight gap
            // of 1 or more therefore outweighs slant. For a 700 italic request, a 400 italic
            // candidate scores 600 and a 700 upright one scores 1, so the upright one wins.
            int score = (Math.abs(extractor.weightOf(candidate) - targetWeight) * 2) + (extractor.isItalic(candidate) == italic ? 0 : 1);
            // The strict comparison keeps the earliest of equally scored candidates. An empty
            // array yields null.
            if (best == null || bestScore > score) {
                best = candidate;
                bestScore = score;
            }
        }
        return best;
    }

    /**
     * Walks a lazily built sequence that starts from view and steps with parentOf, maps each
     * element through controllerOf, filters it and takes the first element that remains. If
     * nothing survives, it throws IllegalStateException instead of returning null.
     */
    public static final app.navigation.NavigationController findNavController(View view) {
        app.sequence.GeneratedSequence parents = app.sequence.SequenceBuilders.generate(view, app.navigation.NavLookupStep.parentOf);
        app.navigation.NavLookupStep controllerOf = app.navigation.NavLookupStep.controllerOf;
        app.sequence.MappedSequence controllers = new app.sequence.MappedSequence(parents, controllerOf, 1);
        app.sequence.NonNullCheck nonNull = app.sequence.NonNullCheck.instance;
        app.sequence.FilteredSequence filtered = new app.sequence.FilteredSequence(controllers, false, nonNull);
        app.sequence.FilteredIterator iterator = new app.sequence.FilteredIterator(filtered);
        app.navigation.NavigationController controller = (app.navigation.NavigationController) (!iterator.hasNext() ? null : iterator.next());
        if (controller == null) {
            throw new IllegalStateException("View " + view + " does not have a NavController set");
        }
        return controller;
    }

    /**
     * Joins the type's full name, the qualifier value and the scope qualifier's string form with
     * colons, for example "Name::scope" when there is no qualifier.
     */
    public static final String indexKey(app.reflect.TypeRef clazz, app.di.ScopeQualifier qualifier, app.di.ScopeQualifier scopeQualifier) {
        app.lang.Objects.checkNotNullParam("clazz", clazz);
        app.lang.Objects.checkNotNullParam("scopeQualifier", scopeQualifier);
        String qualifierValue;
        // A null qualifier and a qualifier whose value is null both give an empty middle part, so
        // they produce the same key as a qualifier whose value is "".
        if (qualifier == null || (qualifierValue = qualifier.value) == null) {
            qualifierValue = "";
        }
        return app.reflectnames.TypeNames.fullName(clazz) + ":" + qualifierValue + ":" + scopeQualifier;
    }

    /**
     * While nothing is cached, it first tries Trace.isEnabled. If that method or class is missing
     * at runtime, it looks up TRACE_TAG_APP and isTagEnabled(long) by reflection, caches both and
     * invokes them. A RuntimeException thrown inside the invoked method is rethrown. Any other
     * cause is wrapped. Other reflection failures are logged and reported as tracing off.
     */
    public static boolean isTraceEnabled() {
        Object enabled;
        try {
            if (isTagEnabledMethod == null) {
                return Trace.isEnabled();
            }
        } catch (NoSuchMethodError unused) {
        } catch (NoClassDefFoundError unused2) {
        }
        // Reached when the direct call is unavailable, or on every call once the reflective method
        // has been cached.
        try {
            if (isTagEnabledMethod == null) {
                // TRACE_TAG_APP is static, hence the null receiver.
                Field field = Trace.class.getField("TRACE_TAG_APP");
                traceTagApp = field.getLong(null);
                isTagEnabledMethod = Trace.class.getMethod("isTagEnabled", Long.TYPE);
            }
            // The long tag is boxed for invoke and unboxed again to match the long parameter. A
            // static method needs no receiver.
            enabled = isTagEnabledMethod.invoke(null, traceTagApp);
        } catch (Exception e) {
            // Only Exceptions are caught here, so Errors raised by the reflective lookup propagate
            // unchanged.
            if (e instanceof InvocationTargetException) {
                Throwable cause = e.getCause();
                if (cause instanceof RuntimeException) {
                    throw ((RuntimeException) e.getCause());
                }
                throw new RuntimeException(cause);
            }
            Log.v("Trace", "Unable to call isTagEnabled via reflection", e);
            // isTagEnabledMethod may still be null after such a failure, so the next call repeats
            // the lookup.
            enabled = Boolean.FALSE;
        }
        return ((Boolean) enabled).booleanValue();
    }

    /**
     * Returns false for the eight listed connection-level names, compared case-insensitively.
     * "keep-alive" gives false and "Content-Type" gives true.
     */
    public static boolean isEndToEndHeader(String name) {
        return !app.text.StringChecks.equalsIgnoreCase("Connection", name) && !app.text.StringChecks.equalsIgnoreCase("Keep-Alive", name) && !app.text.StringChecks.equalsIgnoreCase("Proxy-Authenticate", name) && !app.text.StringChecks.equalsIgnoreCase("Proxy-Authorization", name) && !app.text.StringChecks.equalsIgnoreCase("TE", name) && !app.text.StringChecks.equalsIgnoreCase("Trailers", name) && !app.text.StringChecks.equalsIgnoreCase("Transfer-Encoding", name) && !app.text.StringChecks.equalsIgnoreCase("Upgrade", name);
    }

    public static final app.geo.GeoBox convertToBounds(app.data.AreaBounds bounds) {
        app.lang.Objects.checkNotNullParam("<this>", bounds);
        // The four edges are passed on in north, east, south, west order. Swapping them changes
        // the box.
        return new app.geo.GeoBox(bounds.north, bounds.east, bounds.south, bounds.west);
    }

    /**
     * resolveRefs is true, so references are followed to their final value. Null means the
     * attribute is not set in the context's theme.
     */
    public static TypedValue resolveThemeValue(Context context, int attrResId) {
        TypedValue typedValue = new TypedValue();
        if (context.getTheme().resolveAttribute(attrResId, typedValue, true)) {
            return typedValue;
        }
        return null;
    }

    /**
     * Only a boolean-typed value counts. An integer-typed 1, or an unset attribute, returns
     * defValue.
     */
    public static boolean resolveBooleanAttr(Context context, int attrResId, boolean defValue) {
        TypedValue value = resolveThemeValue(context, attrResId);
        boolean result = defValue;
        if (value != null && value.type == TypedValue.TYPE_INT_BOOLEAN) {
            result = value.data != 0;
        }
        return result;
    }


    /**
     * When the theme lacks the attribute, the error names owner and the attribute's resource name.
     * getResourceName itself throws NotFoundException for an unknown id.
     */
    public static TypedValue requireThemeValue(Context context, int attrResId, String owner) {
        TypedValue value = resolveThemeValue(context, attrResId);
        if (value == null) {
            throw new IllegalArgumentException(String.format("%1$s requires a value for the %2$s attribute to be set in your app theme. You can either set the attribute in your theme or update your theme to inherit from Theme.MaterialComponents (or a descendant).", owner, context.getResources().getResourceName(attrResId)));
        }
        return value;
    }

    /**
     * Sums the elevations of every ancestor that is a View and stops at the first non-View parent.
     * Ancestors at 2 and 4 give 6. updateZ runs only when that sum differs from the stored
     * parentElevation. Nothing happens while the elevation overlay is absent or disabled.
     */
    public static void updateParentOffset(View view, app.shape.ShapeBackground holder) {
        app.elevation.ElevationOverlay overlay = holder.state.elevationOverlay;
        if (overlay == null || !overlay.enabled) {
            return;
        }
        float f = 0.0f;
        for (ViewParent parent = view.getParent(); parent instanceof View; parent = parent.getParent()) {
            View parentView = (View) parent;
            WeakHashMap weakHashMap = ViewRegistry.views;
            f += app.viewcompat.ViewElevation.elevationOf(parentView);
        }
        app.shape.ShapeState state = holder.state;
        if (state.parentElevation != f) {
            state.parentElevation = f;
            holder.updateZ();
        }
    }

    /**
     * NaN fails both comparisons and returns 0. Negative zero also returns 0.
     */
    public static int signum(double d) {
        if (d > 0) return 1;
        if (d < 0) return -1;
        return 0;
    }

    /**
     * Builds a coroutine from task with both callbacks, passes it through the interceptor and
     * resumes it with the unit value. If starting throws synchronously, onError receives the
     * failure and the same throwable still propagates to the caller.
     */
    public static void runWithErrorCallback(app.functions.SuspendBlock task, app.coroutines.ResultCallback onSuccess, app.coroutines.ResultCallback onError) {
        try {
            app.dispatch.CancellableStart.resume(app.support.Helpers.intercepted(app.support.Helpers.createCoroutine(onSuccess, onError, task)), app.util.UnitValue.instance, null);
            return;
        } catch (Throwable t) {
            onError.resumeWith(app.support.ResultFactory.failure(t));
            throw t;
        }
    }

    /**
     * A node's position is its lat and lon. Any other type uses the centre of its bounds, so
     * minlat 10, maxlat 20, minlon 30, maxlon 50 give 15, 40. Missing osmData gives 0, 0.
     * HeaderEntry serves as the pair, with latitude as key and longitude as value. Null osmData or
     * tags become empty objects. JSON errors escape unchecked.
     */
    public static final app.sync.ElementRecord parseElement(app.sync.RawElement element) {
        try {
            app.util.HeaderEntry position;
            app.lang.Objects.checkNotNullParam("<this>", element);
            JSONObject osmData = element.osmData;
            if (osmData != null) {
                // getString throws when "type" is missing, which ends the whole parse.
                if (app.lang.Objects.areEqual(osmData.getString("type"), "node")) {
                    position = new app.util.HeaderEntry(Double.valueOf(osmData.getDouble("lat")), Double.valueOf(osmData.getDouble("lon")));
                } else {
                    // Non-node elements must carry a bounds object with all four keys, or
                    // getJSONObject or getDouble throws.
                    JSONObject bounds = osmData.getJSONObject("bounds");
                    double minLat = bounds.getDouble("minlat");
                    double minLon = bounds.getDouble("minlon");
                    double maxLat = bounds.getDouble("maxlat");
                    double maxLon = bounds.getDouble("maxlon");
                    position = new app.util.HeaderEntry(Double.valueOf((minLat + maxLat) / 2.0d), Double.valueOf((minLon + maxLon) / 2.0d));
                }
            } else {
                position = new app.util.HeaderEntry(Double.valueOf(0.0d), Double.valueOf(0.0d));
            }
            String id;
            String type;
            String osmId;
            // optString returns "" for a missing key and renders numbers as text. "way" with id
            // 123 gives "way:123". A blank part in either position leaves the id empty.
            if (osmData != null && !app.text.StringChecks.isBlank(type = osmData.optString("type")) && !app.text.StringChecks.isBlank(osmId = osmData.optString("id"))) {
                id = type + ":" + osmId;
            } else {
                id = "";
            }
            return new app.sync.ElementRecord(element.id, id, ((Number) position.key).doubleValue(), ((Number) position.value).doubleValue(), osmData == null ? new JSONObject() : osmData, element.tags == null ? new JSONObject() : element.tags, element.updatedAt, element.deletedAt);
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    /**
     * Reads every JSON object from the stream and converts each one, in stream order. "id" and
     * "updated_at" are required. osm_data and tags become null when they are absent or not
     * objects. One malformed entry fails the whole list.
     */
    public static final ArrayList parseElementsFromStream(InputStream inputStream) {
        try {
            app.lang.Objects.checkNotNullParam("<this>", inputStream);
            ArrayList objects = app.support.BitmapUtils.readJsonObjects(inputStream);
            ArrayList elements = new ArrayList(app.collections.CollectionSizes.sizeOrDefault(objects));
            for (Object obj : objects) {
                JSONObject json = (JSONObject) obj;
                // getLong throws on a missing or non-numeric id.
                long id = json.getLong("id");
                JSONObject osmData = json.optJSONObject("osm_data");
                JSONObject tags = json.optJSONObject("tags");
                String updatedAt = json.getString("updated_at");
                app.lang.Objects.checkNotNullValue("getString(...)", updatedAt);
                // A blank, absent or JSON null deleted_at is stored as null.
                String deletedAt = json.isNull("deleted_at") ? "" : json.optString("deleted_at");

                elements.add(new app.sync.RawElement(id, osmData, tags, updatedAt, app.text.StringChecks.isBlank(deletedAt) ? null : deletedAt));
            }
            return elements;
        } catch (Throwable t) {
            throw rethrowUnchecked(t);
        }
    }

    public abstract Typeface createFromFontFamily(Context context, app.fontres.FamilyFilesEntry entry, Resources resources, int style);

    public abstract Typeface createFromFontFiles(Context context, app.fontprovider.FontFileInfo[] fonts, int style);

    /**
     * Copies the font resource into a temporary file and loads the typeface from that path. It
     * returns null when no file can be made, when the copy reports failure or when createFromFile
     * throws a RuntimeException. The finally block deletes the file on every outcome, including
     * the early null return.
     */
    public Typeface createFromFontResource(Context context, Resources resources, int resId, String path, int style) {
        File fontTempFile = app.fonts.FontFiles.createTempFile(context);
        if (fontTempFile == null) {
            return null;
        }
        try {
            try {
                if (!app.fonts.FontFiles.copyFromResource(fontTempFile, resources, resId)) {
                    return null;
                }
                return Typeface.createFromFile(fontTempFile.getPath());
            } catch (RuntimeException unused) {
                return null;
            }
        } finally {
            fontTempFile.delete();
        }
    }

    /**
     * Chooses by weight and slant through pickClosestStyle, so an empty array gives null and ties
     * go to the earliest entry.
     */
    public app.fontprovider.FontFileInfo findBestFont(int style, app.fontprovider.FontFileInfo[] fonts) {
        return (app.fontprovider.FontFileInfo) pickClosestStyle(fonts, style, new app.shape.StyleExtractor(6));
    }

    public abstract void onFailure(Throwable th);

    public abstract void onSuccess(app.workdata.WorkSpecDao workSpecDao);

    public AppUtils(int i) {}

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException rethrowUnchecked(Throwable thrown) throws T {
        // The unchecked cast is erased at runtime, so the original throwable, checked or not, is
        // thrown undeclared. The RuntimeException return type lets callers write throw
        // rethrowUnchecked(t), which keeps the compiler satisfied, even though this method never
        // actually returns.
        throw (T) thrown;
    }
}
