package app.search;

import app.geo.LatLng;
import app.sync.ElementRecord;

import android.location.Location;

import java.text.NumberFormat;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public final NearbyViewModel viewModel;
    public final LatLng userLocation;

    public DistanceComparator(NearbyViewModel viewModel, LatLng userLocation) {
        this.viewModel = viewModel;
        this.userLocation = userLocation;
    }

    // Orders elements by their distance from the user's location.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ElementRecord first = (ElementRecord) obj;
        LatLng location = this.userLocation;
        double userLat = location.lat;
        double userLon = location.lon;
        double firstLat = first.lat;
        NumberFormat format = NearbyViewModel.DISTANCE_FORMAT;
        float[] firstResult = new float[1];
        // distanceBetween takes start latitude before start longitude, so lat must stay ahead of lon;
        // the result in index 0 is in metres.
        Location.distanceBetween(userLat, userLon, firstLat, first.lon, firstResult);
        Double firstDistance = (double) firstResult[0];
        ElementRecord second = (ElementRecord) obj2;
        double userLat2 = location.lat;
        double userLon2 = location.lon;
        double secondLat = second.lat;
        float[] secondResult = new float[1];
        Location.distanceBetween(userLat2, userLon2, secondLat, second.lon, secondResult);
        return ComparisonsKt.compareValues(firstDistance, (double) secondResult[0]);
    }
}
