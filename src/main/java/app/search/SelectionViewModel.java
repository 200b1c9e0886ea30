package app.search;

import N2.E_2;
import N2.I_2;

import androidx.lifecycle.f0_2;

public final class SelectionViewModel extends f0_2 {
    /**
     * Starts as null; readers must handle no selection.
     */
    public final I_2 selection = E_2.a(null);
}
