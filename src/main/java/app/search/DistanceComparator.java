package app.search;

import app.geo.LatLng;
import app.sync.ElementRecord;

import android.location.Location;

import java.util.Comparator;

public final class DistanceComparator implements Comparator<ElementRecord> {
    public final NearbyViewModel viewModel;
    public final LatLng userLocation;

    public DistanceComparator(NearbyViewModel viewModel, LatLng userLocation) {
        this.viewModel = viewModel;
        this.userLocation = userLocation;
    }

    // Orders elements by their distance from the user's location.
    @Override // java.util.Comparator
    public final int compare(ElementRecord first, ElementRecord second) {
        float[] firstResult = new float[1];
        // distanceBetween takes start latitude before start longitude, so lat must stay ahead of lon;
        // the result in index 0 is in metres.
        Location.distanceBetween(userLocation.lat, userLocation.lon, first.lat, first.lon, firstResult);
        float[] secondResult = new float[1];
        Location.distanceBetween(userLocation.lat, userLocation.lon, second.lat, second.lon, secondResult);
        return Double.compare(firstResult[0], secondResult[0]);
    }
}
