/*
 * Builds one of several view model types on each a() call, with the type picked by an index fixed
 * at construction. Each call first asks the dependency producer for its current
 * ViewModelStoreOwner and takes that owner's store. It then gathers extras and a scope from the
 * owner object and hands the class reference, store, extras and scope to a.a_2.E, returning its
 * result. The store and the extras come from two separate objects, so they need not belong to the
 * same owner.
 */
package app.mapoverlay;

import main.MainViewModel;

import main.OverviewViewModel;

import main.StatusViewModel;

import app.search.NearbyViewModel;

import app.search.SelectionViewModel;

import reports.ReportsViewModel;

import androidx.lifecycle.ViewModelStore;
import androidx.lifecycle.ViewModelStoreOwner;

import profile.ProfileViewModel;

import settings.SettingsViewModel;

import issue.IssueViewModel;

import map.MapModel;

public final class KoinServiceProvider extends A2.i_2 implements z2.a_2 {
    /**
     * Selects the view model class in a(). Values 0 to 10 map to the classes in the switch, and
     * every other value falls to IssueViewModel.
     */
    public final int index;
    /**
     * Source of the extras passed on and of the scope built by Y3.d_2.i.
     */
    public final g0.w_2 owner;
    /**
     * Producer whose a() result must be a ViewModelStoreOwner. It is asked again on every call, so
     * the store is read at call time, not at construction.
     */
    public final z2.a_2 dependency;

    /**
     * The argument order differs from ComponentProvider: object first, producer second, index
     * last. The producer is typed A2.i_2 but stored as z2.a_2, so a producer that does not
     * implement z2.a_2 fails here with ClassCastException. ComponentProvider has both types.
     */
    public KoinServiceProvider(g0.w_2 fragment, A2.i_2 storeOwnerProducer, int i) {
        super(0);
        this.index = i;
        this.owner = fragment;
        this.dependency = (z2.a_2) storeOwnerProducer;
    }

    @Override
    public final Object a() {
        // Indices 0 and 8 both give SelectionViewModel, and 1 and 4 both give MainViewModel. The
        // rest map as follows: 2 MapModel, 3 NearbyViewModel, 5 OverviewViewModel, 6
        // StatusViewModel, 7 ReportsViewModel, 9 ProfileViewModel, 10 SettingsViewModel.
        switch (this.index) {
            case 0:
                // If the producer returns something that is not a ViewModelStoreOwner, this cast
                // throws before any extras or scope are read.
                ViewModelStore viewModelStore = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment = this.owner;
                j0.d_2 extras = fragment.a();
                F3.a_2 scope = Y3.d_2.i(fragment);
                // The two null arguments are the same in every branch; only the class reference
                // changes between cases.
                return a.a_2.E(A2.o_2.a(SelectionViewModel.class), viewModelStore, extras, null, scope, null);
            case 1:
                ViewModelStore viewModelStore2 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment2 = this.owner;
                j0.d_2 extras2 = fragment2.a();
                F3.a_2 scope2 = Y3.d_2.i(fragment2);
                return a.a_2.E(A2.o_2.a(MainViewModel.class), viewModelStore2, extras2, null, scope2, null);
            case 2:
                ViewModelStore viewModelStore3 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment3 = this.owner;
                j0.d_2 extras3 = fragment3.a();
                F3.a_2 scope3 = Y3.d_2.i(fragment3);
                return a.a_2.E(A2.o_2.a(MapModel.class), viewModelStore3, extras3, null, scope3, null);
            case 3:
                ViewModelStore viewModelStore4 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment4 = this.owner;
                j0.d_2 extras4 = fragment4.a();
                F3.a_2 scope4 = Y3.d_2.i(fragment4);
                return a.a_2.E(A2.o_2.a(NearbyViewModel.class), viewModelStore4, extras4, null, scope4, null);
            case 4:
                ViewModelStore viewModelStore5 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment5 = this.owner;
                j0.d_2 extras5 = fragment5.a();
                F3.a_2 scope5 = Y3.d_2.i(fragment5);
                return a.a_2.E(A2.o_2.a(MainViewModel.class), viewModelStore5, extras5, null, scope5, null);
            case 5:
                ViewModelStore viewModelStore6 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment6 = this.owner;
                j0.d_2 extras6 = fragment6.a();
                F3.a_2 scope6 = Y3.d_2.i(fragment6);
                return a.a_2.E(A2.o_2.a(OverviewViewModel.class), viewModelStore6, extras6, null, scope6, null);
            case 6:
                ViewModelStore viewModelStore7 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment7 = this.owner;
                j0.d_2 extras7 = fragment7.a();
                F3.a_2 scope7 = Y3.d_2.i(fragment7);
                return a.a_2.E(A2.o_2.a(StatusViewModel.class), viewModelStore7, extras7, null, scope7, null);
            case 7:
                ViewModelStore viewModelStore8 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment8 = this.owner;
                j0.d_2 extras8 = fragment8.a();
                F3.a_2 scope8 = Y3.d_2.i(fragment8);
                return a.a_2.E(A2.o_2.a(ReportsViewModel.class), viewModelStore8, extras8, null, scope8, null);
            case 8:
                ViewModelStore viewModelStore9 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment9 = this.owner;
                j0.d_2 extras9 = fragment9.a();
                F3.a_2 scope9 = Y3.d_2.i(fragment9);
                return a.a_2.E(A2.o_2.a(SelectionViewModel.class), viewModelStore9, extras9, null, scope9, null);
            case 9:
                ViewModelStore viewModelStore10 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment10 = this.owner;
                j0.d_2 extras10 = fragment10.a();
                F3.a_2 scope10 = Y3.d_2.i(fragment10);
                return a.a_2.E(A2.o_2.a(ProfileViewModel.class), viewModelStore10, extras10, null, scope10, null);
            case 10:
                ViewModelStore viewModelStore11 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment11 = this.owner;
                j0.d_2 extras11 = fragment11.a();
                F3.a_2 scope11 = Y3.d_2.i(fragment11);
                return a.a_2.E(A2.o_2.a(SettingsViewModel.class), viewModelStore11, extras11, null, scope11, null);
            default:
                ViewModelStore viewModelStore12 = ((ViewModelStoreOwner) this.dependency.a()).getViewModelStore();
                g0.w_2 fragment12 = this.owner;
                j0.d_2 extras12 = fragment12.a();
                F3.a_2 scope12 = Y3.d_2.i(fragment12);
                // Index 11 ends here, and so does any negative or larger index. An unexpected
                // index therefore yields an IssueViewModel rather than an error.
                return a.a_2.E(A2.o_2.a(IssueViewModel.class), viewModelStore12, extras12, null, scope12, null);
        }
    }
}
