/*
 * Replaces the markers on the fragment's map with ones built from a list of items. Each run takes
 * every marker in mapOverlays off the map and empties that list. It then builds one marker per
 * ClusterItem or LocationItem, adds it to both mapOverlays and the map view's overlays, and ends
 * with one redraw; other item types are skipped. Because f passes the same mapOverlays to every
 * copy, that list carries one run's markers into the next. Single places use icons cached in
 * markerIconCache, while multi-place clusters draw their count on a background bitmap cached on
 * the fragment.
 */
package app.mapoverlay;

import app.badge.TaggedHolder;

import databinding.FragmentMapBinding;

import main.Coordinate;

import sync.MapCluster;

import theme.ThemeColors;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;

import java.time.ZoneOffset;
import java.time.ZonedDateTime;
import java.time.chrono.ChronoZonedDateTime;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;

import map.MapFragment;

import org.osmdroid.views.MapView;

public final class OverlayRefreshJob extends t2.h_2 implements z2.p_2 {
    /**
     * The list to render, set only by f from the coroutine argument, so o works on the list that f
     * received.
     */
    public Object items;
    /**
     * Markers added by the previous run. The list is shared across copies so the next run can take
     * exactly those markers off the map.
     */
    public final List mapOverlays;
    public final MapFragment mapFragment;
    public final TaggedHolder markerIconCache;

    public OverlayRefreshJob(TaggedHolder taggedHolder, List list, MapFragment mapFragment, r2.d_2 continuation) {
        super(2, continuation);
        this.mapOverlays = list;
        this.mapFragment = mapFragment;
        this.markerIconCache = taggedHolder;
    }

    @Override
    public final r2.d_2 f(Object obj, r2.d_2 continuation) {
        // The copy shares the list, fragment and cache with this instance; only items and the
        // continuation are new.
        OverlayRefreshJob overlayRefreshJob = new OverlayRefreshJob(this.markerIconCache, this.mapOverlays, this.mapFragment, continuation);
        overlayRefreshJob.items = obj;
        return overlayRefreshJob;
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        // The argument must be a List; any other type throws ClassCastException here.
        OverlayRefreshJob overlayRefreshJob = (OverlayRefreshJob) f((List) obj, (r2.d_2) obj2);
        n2.j unit = n2.j.a;
        overlayRefreshJob.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        Y3.c_2.G(obj);
        Iterable<Object> items = (List) this.items;
        List mapOverlays = this.mapOverlays;
        // Only markers this job tracked are removed, so overlays added to the map elsewhere stay
        // in place.
        Iterator iterator = mapOverlays.iterator();
        while (iterator.hasNext()) {
            d4.g_2 oldMarker = (d4.g_2) iterator.next();
            FragmentMapBinding binding = this.mapFragment.binding;
            A2.h_2.b(binding);
            Collection overlays = binding.mapView.getOverlays();
            A2.h_2.d("getOverlays(...)", overlays);
            overlays.remove(oldMarker);
        }
        // Emptying the list keeps it in step with the map. Without this, the list would keep
        // growing with markers that are already off the map.
        mapOverlays.clear();
        iterator = items.iterator();
        while (iterator.hasNext()) {
            Object next = iterator.next();
            if (next instanceof ClusterItem) {
                FragmentMapBinding binding2 = this.mapFragment.binding;
                A2.h_2.b(binding2);
                MapView mapView = binding2.mapView;
                d4.g_2 marker = new d4.g_2(mapView);
                ClusterItem clusterItem = (ClusterItem) next;
                MapCluster cluster = clusterItem.cluster;
                double latitude = cluster.latitude;
                // Latitude goes into e and longitude into d, and f is set to 0.0.
                b4.d_2 position = new b4.d_2();
                position.e = latitude;
                double longitude = cluster.longitude;
                position.d = longitude;
                position.f = 0.0d;
                marker.e = position;
                if (marker.f()) {
                    f4.b_2 infoWindow = marker.c;
                    if (infoWindow != null) {
                        infoWindow.a();
                    }
                    marker.h();
                }
                new b4.a_2(latitude, longitude, latitude, longitude);
                // A single place gets an icon; a cluster shows its count.
                if (cluster.count == 1L) {
                    // Fallback name, kept when I2.p_2.R returns true for the cluster's own
                    // iconName. All three branches below apply the same rule.
                    String iconName = "question_mark";
                    BitmapDrawable bitmapDrawable;
                    // Warning takes priority over boosted: a warning cluster gets the warning icon
                    // even when it is also boosted.
                    if (cluster.warning) {
                        String name = cluster.iconName;
                        if (!I2.p_2.R(name)) {
                            iconName = name;
                        }
                        // Each icon name is built once per cache holder and stored here. The
                        // warning and boosted maps are separate, so one name can have a distinct
                        // drawable for each badge type.
                        LinkedHashMap warningIcons = (LinkedHashMap) this.markerIconCache.warningIcons;
                        bitmapDrawable = (BitmapDrawable) warningIcons.get(iconName);
                        if (bitmapDrawable == null) {
                            Bitmap iconBitmap = this.markerIconCache.createIcon(iconName, BadgeType.WARNING);
                            Resources resources = ((Context) this.markerIconCache.context).getResources();
                            A2.h_2.d("getResources(...)", resources);
                            bitmapDrawable = new BitmapDrawable(resources, iconBitmap);
                            warningIcons.put(iconName, bitmapDrawable);
                        }
                    } else {
                        ChronoZonedDateTime boostedUntil = cluster.boostedUntil;
                        // A cluster counts as boosted only while boostedUntil lies after the
                        // current UTC instant. A null or past value falls through to the plain
                        // icon below.
                        if (boostedUntil != null && boostedUntil.isAfter(ZonedDateTime.now(ZoneOffset.UTC))) {
                            String name = cluster.iconName;
                            if (!I2.p_2.R(name)) {
                                iconName = name;
                            }
                            LinkedHashMap boostedIcons = (LinkedHashMap) this.markerIconCache.boostedIcons;
                            bitmapDrawable = (BitmapDrawable) boostedIcons.get(iconName);
                            if (bitmapDrawable == null) {
                                Bitmap iconBitmap = this.markerIconCache.createIcon(iconName, BadgeType.BOOSTED);
                                Resources resources = ((Context) this.markerIconCache.context).getResources();
                                A2.h_2.d("getResources(...)", resources);
                                bitmapDrawable = new BitmapDrawable(resources, iconBitmap);
                                boostedIcons.put(iconName, bitmapDrawable);
                            }
                        } else {
                            String name = cluster.iconName;
                            if (!I2.p_2.R(name)) {
                                iconName = name;
                            }
                            bitmapDrawable = this.markerIconCache.getDrawable(iconName);
                        }
                    }
                    marker.d = bitmapDrawable;
                    marker.f = 0.5f;
                    marker.g = 1.0f;
                } else {
                    // The badge edge is 32 dp converted to pixels. At density 2.0 that is 64 px, and
                    // the text size is 64 / 3 ≈ 21.3 px.
                    int size = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 32.0f, this.mapFragment.K().getResources().getDisplayMetrics());
                    // The background is tinted and rendered once, then kept on the fragment. Later
                    // runs reuse it at the size of the first render, even if size would now come
                    // out differently.
                    if (this.mapFragment.cachedBitmap == null) {
                        Drawable background = H.a_2.b(this.mapFragment.K(), 2131165322);
                        A2.h_2.b(background);
                        K.a_2.g(background, ThemeColors.getIconTint(this.mapFragment.K()));
                        this.mapFragment.cachedBitmap = Y3.f_2.F(background, size, size);
                    }
                    Bitmap bitmap = this.mapFragment.cachedBitmap;
                    A2.h_2.b(bitmap);
                    int width = bitmap.getWidth();
                    Bitmap cachedBitmap = this.mapFragment.cachedBitmap;
                    A2.h_2.b(cachedBitmap);
                    // A fresh bitmap of the same dimensions receives a copy of the cached
                    // background. Each count is thus drawn on its own bitmap, and the shared
                    // background never gets text on it.
                    Bitmap clusterBitmap = Bitmap.createBitmap(width, cachedBitmap.getHeight(), Bitmap.Config.ARGB_8888);
                    Bitmap sourceBitmap = this.mapFragment.cachedBitmap;
                    A2.h_2.b(sourceBitmap);
                    new Canvas(clusterBitmap).drawBitmap(sourceBitmap, 0.0f, 0.0f, new Paint());
                    Canvas canvas = new Canvas(clusterBitmap);
                    Paint paint = new Paint();
                    paint.setTextSize(((float) size) / 3);
                    paint.setColor(ThemeColors.getTextColor(this.mapFragment.K()));
                    String countText = String.valueOf(cluster.count);
                    // The text is centred: x is half the width minus half the text width, and the
                    // baseline is half the height minus the mean of ascent and descent. For a 64
                    // px bitmap with text 20 px wide, ascent -20 and descent 5, x = 32 - 10 = 22
                    // and the baseline y = 32 - (-7.5) = 39.5.
                    canvas.drawText(countText, (clusterBitmap.getWidth() / 2.0f) - (paint.measureText(countText) / 2), (clusterBitmap.getHeight() / 2.0f) - ((paint.getFontMetrics().ascent + paint.getFontMetrics().descent) / 2), paint);
                    Resources resources = this.mapFragment.k();
                    A2.h_2.d("getResources(...)", resources);
                    marker.d = new BitmapDrawable(resources, clusterBitmap);
                    marker.f = 0.5f;
                    marker.g = 0.5f;
                }
                // The listener receives the clicked cluster item and the fragment.
                marker.j = new MarkerClickListener((ClusterItem) next, this.mapFragment);
                // Tracked before it is put on the map, so the next run removes it.
                mapOverlays.add(marker);
                FragmentMapBinding binding3 = this.mapFragment.binding;
                A2.h_2.b(binding3);
                Collection overlays2 = binding3.mapView.getOverlays();
                A2.h_2.d("getOverlays(...)", overlays2);
                overlays2.add(marker);
            } else if (next instanceof LocationItem) {
                FragmentMapBinding binding4 = this.mapFragment.binding;
                A2.h_2.b(binding4);
                MapView mapView2 = binding4.mapView;
                d4.g_2 locationMarker = new d4.g_2(mapView2);
                Coordinate coordinate = ((LocationItem) next).coordinate;
                double latitude2 = coordinate.latitude;
                b4.d_2 position2 = new b4.d_2();
                position2.e = latitude2;
                double longitude2 = coordinate.longitude;
                position2.d = longitude2;
                position2.f = 0.0d;
                locationMarker.e = position2;
                if (locationMarker.f()) {
                    f4.b_2 infoWindow2 = locationMarker.c;
                    if (infoWindow2 != null) {
                        infoWindow2.a();
                    }
                    locationMarker.h();
                }
                new b4.a_2(latitude2, longitude2, latitude2, longitude2);
                // The location icon is read from the holder's locationIcon for every item. When
                // that gives null, g() is called on the marker instead of assigning an icon.
                BitmapDrawable bitmapDrawable = (BitmapDrawable) ((n2.h_2) this.markerIconCache.locationIcon).getValue();
                if (bitmapDrawable != null) {
                    locationMarker.d = bitmapDrawable;
                } else {
                    locationMarker.g();
                }
                locationMarker.f = 0.5f;
                locationMarker.g = 1.0f;
                // Same listener class, built with the fragment first and the location item second.
                locationMarker.j = new MarkerClickListener(this.mapFragment, (LocationItem) next);
                mapOverlays.add(locationMarker);
                FragmentMapBinding binding5 = this.mapFragment.binding;
                A2.h_2.b(binding5);
                Collection overlays3 = binding5.mapView.getOverlays();
                A2.h_2.d("getOverlays(...)", overlays3);
                overlays3.add(locationMarker);
            }
        }
        FragmentMapBinding binding6 = this.mapFragment.binding;
        A2.h_2.b(binding6);
        // A single invalidate after all removals and additions makes the map redraw once with the
        // new set.
        binding6.mapView.invalidate();
        return n2.j.a;
    }
}
