/*
 * A coroutine body that reads the map view model from the fragment and launches MapViewModelJob in
 * that view model's own scope. The job is therefore tied to the view model rather than to the
 * caller.
 */
package app.mapoverlay;

import androidx.lifecycle.ViewModelKt;

import map.MapFragment;
import map.MapModel;

public final class MapViewModelLauncher extends t2.h_2 implements z2.p_2 {
    public final MapFragment fragment;

    public MapViewModelLauncher(MapFragment mapFragment, r2.d_2 continuation) {
        super(2, continuation);
        this.fragment = mapFragment;
    }

    @Override
    public final r2.d_2 f(Object obj, r2.d_2 continuation) {
        // The incoming value is ignored; only the fragment is carried into the new instance.
        return new MapViewModelLauncher(this.fragment, continuation);
    }

    @Override
    public final Object l(Object obj, Object obj2) {
        K2.z_2 scope = (K2.z_2) obj;
        MapViewModelLauncher mapViewModelLauncher = (MapViewModelLauncher) f(scope, (r2.d_2) obj2);
        n2.j unit = n2.j.a;
        mapViewModelLauncher.o(unit);
        return unit;
    }

    @Override
    public final Object o(Object obj) {
        Y3.c_2.G(obj);
        MapModel viewModel = this.fragment.getMapViewModel();
        // viewModelScope is cancelled when the view model is cleared, which ends the job with it.
        K2.C_2.r(ViewModelKt.getViewModelScope(viewModel), null, null, new MapViewModelJob(viewModel, null), 3);
        return n2.j.a;
    }
}
