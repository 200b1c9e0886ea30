package app.search;

import N2.E_2;
import N2.I_2;
import N2.w_2;
import N2.z_2;

import android.app.Application;

import androidx.lifecycle.Z_2;
import androidx.lifecycle.f0_2;

import app.sync.OverpassClient;

import java.text.NumberFormat;

import o2.r;

public final class NearbyViewModel extends f0_2 {
    public static final NumberFormat DISTANCE_FORMAT;
    public final Application application;
    public final OverpassClient repository;
    public final I_2 selectedLocation;
    public final I_2 query;
    public final I_2 places;
    public final z_2 visiblePlaces;

    static {
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(1);
        DISTANCE_FORMAT = numberInstance;
    }

    public NearbyViewModel(Application application, OverpassClient repository) {
        this.application = application;
        this.repository = repository;
        this.selectedLocation = E_2.a(null);
        this.query = E_2.a("");
        this.places = E_2.a(r.d);
        z_2 readOnlyPlaces = new z_2(places);
        this.visiblePlaces = readOnlyPlaces;
        // selectedLocation starts null and query empty, so the search lambda must cope with no
        // location yet.
        E_2.i(new w_2(selectedLocation, query, new SearchPoisSuspendLambda(this, null)), Z_2.h(this));
    }
}
