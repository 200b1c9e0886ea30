/*
 * Shares one observable selection value, which is null until something sets it.
 */
package app.search;

import androidx.lifecycle.ViewModel;

import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class SelectionViewModel extends ViewModel {
    public final MutableStateFlow selection = StateFlowKt.MutableStateFlow(null);
}
