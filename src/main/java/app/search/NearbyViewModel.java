/*
 * Runs a nearby-places search by combining the location and query flows, so each change reruns
 * PoiSearch with the latest pair. Results are read through visiblePlaces, a read-only view of
 * places.
 */
package app.search;

import android.app.Application;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import app.geo.LatLng;

import elements.ElementsRepo;

import java.text.NumberFormat;
import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class NearbyViewModel extends ViewModel {
    public static final NumberFormat DISTANCE_FORMAT;
    public final Application application;
    public final ElementsRepo repository;
    public final MutableStateFlow<LatLng> selectedLocation;
    public final MutableStateFlow<String> query;
    public final MutableStateFlow<List<NearbyItem>> places;
    public final StateFlow<List<NearbyItem>> visiblePlaces;

    static {
        // The default locale sets the separators, and at most one fraction digit is kept: 1234.56
        // formats as 1,234.6 in an English locale.
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setMaximumFractionDigits(1);
        DISTANCE_FORMAT = numberInstance;
    }

    public NearbyViewModel(Application application, ElementsRepo repository) {
        this.application = application;
        this.repository = repository;
        this.selectedLocation = StateFlowKt.MutableStateFlow(null);
        this.query = StateFlowKt.MutableStateFlow("");
        this.places = StateFlowKt.MutableStateFlow(CollectionsKt.emptyList());
        this.visiblePlaces = FlowKt.asStateFlow(places);
        // selectedLocation starts null and query empty, so the search must cope with no
        // location yet.
        PoiSearch searchPois = new PoiSearch(this);
        // The collection runs in viewModelScope, so it stops when the ViewModel is cleared; both
        // inputs are StateFlows, so the first search runs at once.
        FlowKt.launchIn(FlowKt.<LatLng, String, Unit>combine(selectedLocation, query,
                (location, text, continuation) -> searchPois.invoke(location, text, continuation)),
                ViewModelKt.getViewModelScope(this));
    }

    public final void search(String text) {
        // A StateFlow ignores a value equal to its current one, so setting the same text again
        // starts no new search.
        query.setValue(text);
    }
}
