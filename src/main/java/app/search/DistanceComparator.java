package app.search;

import app.sync.ElementRecord;

import android.location.Location;

import java.text.NumberFormat;
import java.util.Comparator;

public final class DistanceComparator implements Comparator {
    public final NearbyViewModel viewModel;
    public final b4.d_2 userLocation;

    public DistanceComparator(NearbyViewModel viewModel, b4.d_2 userLocation) {
        this.viewModel = viewModel;
        this.userLocation = userLocation;
    }

    // Orders elements by their distance from the user's location.
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        ElementRecord first = (ElementRecord) obj;
        b4.d_2 location = this.userLocation;
        double userLat = location.e;
        double userLon = location.d;
        double firstLat = first.lat;
        NumberFormat format = NearbyViewModel.DISTANCE_FORMAT;
        float[] firstResult = new float[1];
        // distanceBetween takes start latitude before start longitude, so e must stay ahead of d;
        // the result in index 0 is in metres.
        Location.distanceBetween(userLat, userLon, firstLat, first.lon, firstResult);
        Double firstDistance = (double) firstResult[0];
        ElementRecord second = (ElementRecord) obj2;
        double userLat2 = location.e;
        double userLon2 = location.d;
        double secondLat = second.lat;
        float[] secondResult = new float[1];
        Location.distanceBetween(userLat2, userLon2, secondLat, second.lon, secondResult);
        return Y3.c_2.e(firstDistance, (double) secondResult[0]);
    }
}
