/*
 * Adapts many unrelated callback and factory interfaces onto one object: the delegate field holds
 * whatever the active role needs and each method casts it to that type, so calling a method meant
 * for another role fails with ClassCastException. The kind field picks the branch in the two
 * switch methods, and the specialised constructors fix it at 0, 3, 4 or 9. Roles cover menu popups
 * and toolbars, list diffing and update forwarding, profile installer logging, view model
 * creation, fragment actions, and a connect loop that keeps running plans from a Connection until
 * one yields a RealConnection or retries run out.
 */
package connect;

import A2.Objects;

import app.work.AppUtils;

import K2.BuildersKt;

import O0.EditTextDelegate;

import V2.RequestBuilder;

import Y3.BitmapUtils;

import a.Preconditions;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.SystemClock;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.ActionMenuView;
import androidx.appcompat.widget.Toolbar;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;
import androidx.lifecycle.Z_2;
import androidx.profileinstaller.ProfileInstallReceiver;

import d0.EditTextWatcher;
import d0.EditableFactory;
import d0.TextViewHelper;

import e.Leaf;

import e1.ImageReceiver;
import e1.TargetListener;
import e1.ViewHolder;
import e1.ViewRequest;

import event.EventsFragment;

import g0.Controller;
import g0.Host;
import g0.MenuProviderEntry;

import g1.Profile;
import g1.ProfileListener;
import g1.ProfileResult;

import crypto.conscrypt.ColorUtils;

import j0.CreationExtras;
import j0.ViewModelInitializer;

import j2.ElementRequest;
import j2.EventState;
import j2.IncrementCountBlock;
import j2.SaveElementBlock;

import java.io.IOException;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

import l0.NavController;

import n.CascadingMenuPopup;
import n.MenuBuilder;
import n.MenuItemHoverRunnable;
import n.MenuItemImpl;
import n.MenuPresenter;
import n.SubMenuBuilder;

import n2.HeaderEntry;

import o.ActionCallback;
import o.MenuState;
import o.OnMenuItemClickListener;
import o.PageChangeListener;
import o.ToolbarMenuHolder;
import o.ToolbarMenuItemClickListener;

import p0.ClickListener;

import r0.AdapterHolder;
import r0.DiffState;
import r0.ItemCallback;
import r0.ListUpdateCallback;

import user.UserFragment;

public class ListenerAdapter implements ServiceHolder, TargetListener, ViewModelProvider.Factory, ProfileListener, ActionCallback, MenuPresenter.Callback, MenuBuilder.Callback, PageChangeListener, ClickListener, ListUpdateCallback {
    /**
     * Target of every call; its runtime type must match the role in use, e.g. a DiffState for the
     * diff methods or a Connection for runPlan.
     */
    public final Object delegate;
    /**
     * Only addBonusPoints and openElement branch on it, with 10 selecting the events fragment
     * path.
     */
    public final int kind;

    /**
     * The caller must pair kind with a delegate of the matching type; nothing is checked here.
     */
    public ListenerAdapter(int kind, Object delegate) {
        this.kind = kind; this.delegate = delegate;
    }

    /**
     * Kind 0 with an empty LinkedHashSet, which keeps insertion order and drops duplicates.
     */
    public ListenerAdapter() {
        this.kind = 0;
        this.delegate = new LinkedHashSet<>();
    }

    /**
     * Kind 9; this array is what create scans for a matching class.
     */
    public ListenerAdapter(ViewModelInitializer[] initializers) {
        this.kind = 9;
        Objects.checkParameterIsNotNull("initializers", initializers);
        this.delegate = initializers;
    }

    /**
     * Kind 4; the view is wrapped in a TextViewHelper, which becomes the delegate.
     */
    public ListenerAdapter(TextView textView) {
        this.kind = 4;
        Preconditions.checkNotNull("textView cannot be null", textView);
        this.delegate = new TextViewHelper(textView);
    }

    /**
     * Kind 3; registers a watcher on the field and swaps in the shared Editable factory, keeping
     * field and watcher together in the delegate.
     */
    public ListenerAdapter(EditText editText) {
        this.kind = 3;
        Preconditions.checkNotNull("editText cannot be null", editText);
        EditTextDelegate editTextDelegate = new EditTextDelegate();
        editTextDelegate.editText = editText;
        EditTextWatcher watcher = new EditTextWatcher(editText);
        editTextDelegate.watcher = watcher;
        editText.addTextChangedListener(watcher);
        // Double-checked creation: the outer test skips the lock once the factory exists, and the
        // inner test stops a thread that waited on the lock from building a second one.
        if(EditableFactory.instance == null) {
            Object lock = EditableFactory.lock;
            synchronized(lock) {
                if(EditableFactory.instance == null) {
                    EditableFactory factory = new EditableFactory();
                    // The platform class may be missing; the factory works without it.
                    try {
                        // Passing false loads the class without running its static initialiser; on
                        // failure changeWatcherClass is left as it was.
                        EditableFactory.changeWatcherClass = Class.forName("android.text.DynamicLayout$ChangeWatcher", false, EditableFactory.class.getClassLoader());
                    }
                    catch(Throwable ignored) {
                    }

                    EditableFactory.instance = factory;
                }
            }
        }

        // Every EditText set up this way receives the same factory object.
        editText.setEditableFactory(EditableFactory.instance);
        this.delegate = editTextDelegate;
    }

    /**
     * Only kind 10 acts: the state count grows by 100 (e.g. 40 becomes 140) before the increment
     * block is launched with that state; other kinds return at once.
     */
    public void addBonusPoints() {
        switch(this.kind) {
            case 10: {
                EventState state = (EventState)((EventsFragment)this.delegate).viewModel.getValue();
                state.count += 100L;
                BuildersKt.launch(Z_2.h(state), null, null, new IncrementCountBlock(state, null), 3);
                return;
            }
            default: {
                return;
            }
        }
    }

    /**
     * Drops every message posted with this menu as its token, which includes the delayed hover
     * runnables from onMenuItemHoverEnter.
     */
    @Override
    public void cancelMenuCallbacks(MenuBuilder menu, MenuItem item) {
        ((CascadingMenuPopup)this.delegate).handler.removeCallbacksAndMessages(menu);
    }

    /**
     * Both positions must be in range for their lists; a null item on either side throws
     * AssertionError, otherwise the call returns with no effect.
     */
    public void checkItemChange(int oldPosition, int newPosition) {
        DiffState state = (DiffState)this.delegate;
        Object oldItem = state.oldItems.get(oldPosition);
        Object newItem = state.newItems.get(newPosition);
        if(oldItem == null || newItem == null) {
            throw new AssertionError();
        }

        // No change payload is computed for the pair.
    }

    /**
     * The delegate must be a Controller; its service is stopped.
     */
    public void dispose() {
        ((Controller)this.delegate).service.stop();
    }

    /**
     * For a submenu, the whole menu tree of its parent is closed first, then the stored callback,
     * if any, is told.
     */
    @Override
    public void onCloseMenu(MenuBuilder menu, boolean allMenusAreClosing) {
        if(menu instanceof SubMenuBuilder) {
            ((SubMenuBuilder)menu).parentMenu.getRootMenu().close(false);
        }

        MenuPresenter.Callback callback = ((MenuState)this.delegate).callback;
        if(callback != null) {
            callback.onCloseMenu(menu, allMenusAreClosing);
        }
    }

    /**
     * Toolbar menu providers get the event first and the first to handle it wins; otherwise the
     * toolbar click listener takes it and the item counts as handled whatever that listener
     * returns. False means the ActionMenuView has no listener or nothing handled it.
     */
    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        OnMenuItemClickListener listener = ((ActionMenuView)this.delegate).mOnMenuItemClickListener;
        if(listener != null) {
            Toolbar toolbar = ((ToolbarMenuHolder)listener).toolbar;
            // Iterating a CopyOnWriteArrayList walks a snapshot, so providers added or removed
            // during dispatch do not disturb this loop.
            for(MenuProviderEntry entry : (CopyOnWriteArrayList<MenuProviderEntry>)toolbar.mMenuHostHelper.mMenuProviders) {
                if(entry.manager.handleMenuEvent()) {
                    return true;
                }
            }

            ToolbarMenuItemClickListener clickListener = toolbar.mOnMenuItemClickListener;
            if(clickListener != null) {
                clickListener.onMenuItemClick(item);
                return true;
            }
        }

        return false;
    }

    /**
     * All pending hover work is cancelled first (a null token removes every callback), then the
     * menu's position in pendingMenus is found; a menu not in the list ends the call.
     */
    @Override
    public void onMenuItemHoverEnter(MenuBuilder menu, MenuItemImpl item) {
        CascadingMenuPopup popup = (CascadingMenuPopup)this.delegate;
        Handler handler = popup.handler;
        handler.removeCallbacksAndMessages(null);
        ArrayList menus = popup.pendingMenus;
        int size = menus.size();
        int index = 0;
        while(true) {
            if(index >= size) {
                index = -1;
                break;
            }

            if(menu == ((CascadingMenuPopup.CascadingMenuInfo)menus.get(index)).menu) {
                break;
            }

            ++index;
        }

        if(index == -1) {
            return;
        }

        // The runnable gets the menu after this one, or null when this is the last, e.g. with
        // pending menus [A, B] a hover in A passes B and a hover in B passes null.
        ++index;
        CascadingMenuPopup.CascadingMenuInfo nextInfo = index < menus.size() ? (CascadingMenuPopup.CascadingMenuInfo)menus.get(index) : null;
        MenuItemHoverRunnable runnable = new MenuItemHoverRunnable(this, nextInfo, item, menu);
        // Uptime is the clock postAtTime expects; the menu is the token so cancelMenuCallbacks can
        // remove this runnable during the 200 ms delay.
        long time = SystemClock.uptimeMillis() + 200L;
        popup.handler.postAtTime(runnable, menu, time);
    }

    /**
     * Page scroll events need no action here.
     */
    @Override
    public void onPageScrolled(int value) {
    }

    @Override
    public void onPanelChanged(int value) {
    }

    @Override
    public void onProfileCompressed() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED");
    }

    @Override
    public void onResult(int code, Object data) {
        String message;
        // Code 9 and any unlisted value fall to the default and log an empty message.
        switch(code) {
            case 1: {
                message = "RESULT_INSTALL_SUCCESS";
                break;
            }
            case 2: {
                message = "RESULT_ALREADY_INSTALLED";
                break;
            }
            case 3: {
                message = "RESULT_UNSUPPORTED_ART_VERSION";
                break;
            }
            case 4: {
                message = "RESULT_NOT_WRITABLE";
                break;
            }
            case 5: {
                message = "RESULT_DESIRED_FORMAT_UNSUPPORTED";
                break;
            }
            case 6: {
                message = "RESULT_BASELINE_PROFILE_NOT_FOUND";
                break;
            }
            case 7: {
                message = "RESULT_IO_EXCEPTION";
                break;
            }
            case 8: {
                message = "RESULT_PARSE_EXCEPTION";
                break;
            }
            case 10: {
                message = "RESULT_INSTALL_SKIP_FILE_SUCCESS";
                break;
            }
            case 11: {
                message = "RESULT_DELETE_SKIP_FILE_SUCCESS";
                break;
            }
            default: {
                message = "";
                break;
            }
        }

        // Codes 6, 7 and 8 log as errors with data cast to Throwable as the cause, so data must
        // then be a Throwable or null; the code is stored on the receiver in every case.
        if(code != 6 && code != 7 && code != 8) {
            Log.d("ProfileInstaller", message);
        }
        else {
            Log.e("ProfileInstaller", message, ((Throwable)data));
        }

        ((ProfileInstallReceiver)this.delegate).setResultCode(code);
    }

    /**
     * Each pass checks cancellation, asks the connection for a plan and, if that plan is
     * unfinished, tries it. A next plan is queued on the request and the loop asks again;
     * otherwise the plan becomes the returned connection. IOExceptions are gathered and retried
     * while shouldRetry allows.
     */
    @Override
    public RealConnection runPlan() {
        try {
            IOException firstException = null;
            while(true) {
                Connection connection = (Connection)this.delegate;
                if(connection.isCanceled()) {
                    // Thrown outside the inner try, so cancellation is never retried.
                    throw new IOException("Canceled");
                }

                try {
                    ConnectPlan plan = connection.getPlan();
                    if(!plan.isFinished()) {
                        ConnectResult result = plan.attemptConnect();
                        if(result.nextPlan == null && result.throwable == null) {
                            // Fallback runs only when the attempt produced neither a follow-up
                            // plan nor a failure.
                            result = plan.connectWithFallback();
                        }

                        ConnectPlan nextPlan = result.nextPlan;
                        Throwable failure = result.throwable;
                        if(failure != null) {
                            // An IOException here is caught below and may be retried; any other
                            // throwable ends the loop.
                            throw failure;
                        }

                        if(nextPlan != null) {
                            // The next pass calls getPlan again rather than using nextPlan
                            // directly.
                            connection.getRequest().addPlan(nextPlan);
                            continue;
                        }
                    }

                    // Reached for a plan already finished, and for a result, after any fallback,
                    // with neither next plan nor failure.
                    return plan.toConnection();
                }
                catch(IOException e) {
                    // The first failure is the one thrown; later ones are attached to it, e.g.
                    // failures e1 then e2 end with e1 thrown carrying e2 as suppressed.
                    if(firstException == null) {
                        firstException = e;
                    }
                    else {
                        AppUtils.addSuppressedSafely(firstException, e);
                    }

                    // Retry is decided with null as the failed connection; a false answer throws
                    // the first failure.
                    if(!connection.shouldRetry(null)) {
                        throw firstException;
                    }
                }
            }
        }
        catch(Throwable thrown) {
            // Every throwable, including a checked IOException, leaves unwrapped even though
            // runPlan declares none.
            throw sneakyThrow(thrown);
        }
    }

    /**
     * The bitmap's byte count is computed here and handed to the receiver with the request and
     * extras.
     */
    @Override
    public void onBitmapLoaded(ViewRequest request, Bitmap bitmap, Map extras) {
        int size = BitmapUtils.byteCount(bitmap);
        ((ImageReceiver)this.delegate).deliver(request, bitmap, extras, size);
    }

    /**
     * These four list callbacks pass positions and counts unchanged to the holder's callback.
     */
    @Override
    public void onItemRangeInserted(int position, int count) {
        ((AdapterHolder)this.delegate).callback.notifyInserted(position, count);
    }

    @Override
    public void onItemRangeRemoved(int position, int count) {
        ((AdapterHolder)this.delegate).callback.notifyRemoved(position, count);
    }

    @Override
    public void onItemMoved(int fromPosition, int toPosition) {
        ((AdapterHolder)this.delegate).callback.notifyMoved(fromPosition, toPosition);
    }

    @Override
    public void onItemRangeChangedWithPayload(int position, int count, Object payload) {
        ((AdapterHolder)this.delegate).callback.notifyChangedWithPayload(position, count, payload);
    }

    /**
     * No view holder is produced; callers always get null.
     */
    @Override
    public ViewHolder createViewHolder(ViewRequest request) {
        return null;
    }

    /**
     * Forwarded only when the ActionMenuView has a builder callback set.
     */
    @Override
    public void onMenuModeChange(MenuBuilder menu) {
        MenuBuilder.Callback callback = ((ActionMenuView)this.delegate).mMenuBuilderCallback;
        if(callback != null) {
            callback.onMenuModeChange(menu);
        }
    }

    /**
     * Page selection needs no action here.
     */
    @Override
    public void onPageSelected(int value) {
    }

    /**
     * Kind 10 launches the save block for the request on the fragment view's lifecycle; every
     * other kind treats the delegate as a UserFragment and navigates with the element id under
     * element_id.
     */
    public void openElement(ElementRequest request) {
        switch(this.kind) {
            case 10: {
                EventsFragment fragment = (EventsFragment)this.delegate;
                BuildersKt.launch(Z_2.g(fragment.getViewLifecycleOwner()), null, null, new SaveElementBlock(fragment, request, null), 3);
                return;
            }
            default: {
                NavController navController = ColorUtils.findNavController((UserFragment)this.delegate);
                HeaderEntry[] entries = new HeaderEntry[1];
                Long elementId = request.elementId;
                entries[0] = new HeaderEntry("element_id", elementId);
                navController.navigate(2131230948, AppUtils.pairsToBundle(entries));
                return;
            }
        }
    }

    /**
     * The profile argument is not read.
     */
    @Override
    public void onProfileLoaded(Profile profile, ProfileResult result) {
        Objects.checkParameterIsNotNull("result", result);
        ImageView avatar = (ImageView)((RequestBuilder)this.delegate).avatar;
        Objects.checkExpressionValueIsNotNull("avatarPlaceholder", avatar);
        // The placeholder is hidden whatever the non-null result holds.
        avatar.setVisibility(View.GONE);
    }

    /**
     * Returns false when asked to open the state's own menu; otherwise the stored callback
     * decides, and the answer is false when none is set.
     */
    @Override
    public boolean onOpenSubMenu(MenuBuilder subMenu) {
        MenuState state = (MenuState)this.delegate;
        MenuBuilder current = state.menu;
        if(subMenu == current) {
            return false;
        }

        MenuPresenter.Callback callback = state.callback;
        return callback != null && callback.onOpenSubMenu(subMenu);
    }

    /**
     * Non-null pairs go to the configured item callback; otherwise the contents match only if both
     * items are null, e.g. null against an item gives false.
     */
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        DiffState state = (DiffState)this.delegate;
        Object oldItem = state.oldItems.get(oldPosition);
        Object newItem = state.newItems.get(newPosition);
        if(oldItem != null && newItem != null) {
            return ((ItemCallback)state.differ.config.itemCallback).areContentsTheSame(oldItem, newItem);
        }

        return oldItem == null && newItem == null;
    }

    /**
     * Same null rule as areContentsTheSame, but the callback's identity test is used.
     */
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        DiffState state = (DiffState)this.delegate;
        Object oldItem = state.oldItems.get(oldPosition);
        Object newItem = state.newItems.get(newPosition);
        if(oldItem != null && newItem != null) {
            return ((ItemCallback)state.differ.config.itemCallback).areItemsTheSame(oldItem, newItem);
        }

        // Exactly one null is not the same item.
        if(oldItem != null || newItem != null) {
            return false;
        }

        return true;
    }

    /**
     * The same delegate runPlan reads, so both require a Connection.
     */
    @Override
    public Connection getConnection() {
        return (Connection)this.delegate;
    }

    /**
     * Every initializer whose class equals modelClass is invoked and the last one wins, since the
     * loop does not stop; a match whose result is not a ViewModel resets the choice to null. E.g.
     * two entries for the same class both run and the second's result is returned.
     */
    @Override
    public ViewModel create(Class modelClass, CreationExtras extras) {
        ViewModelInitializer[] initializers = (ViewModelInitializer[])this.delegate;
        ViewModel viewModel = null;
        for(ViewModelInitializer entry : initializers) {
            if(Objects.areEqual(entry.clazz, modelClass)) {
                Object created = entry.initializer.invoke(extras);
                viewModel = created instanceof ViewModel ? (ViewModel)created : null;
            }
        }

        if(viewModel == null) {
            // Reached with no match, or when the last matching initializer returned a
            // non-ViewModel.
            throw new IllegalArgumentException("No initializer set for given class ".concat(modelClass.getName()));
        }

        return viewModel;
    }

    /**
     * A Leaf controller supplies its own state's key; any other controller defers to the host's
     * current state.
     */
    public Object getSelectedKey() {
        Host host = (Host)this.delegate;
        Controller controller = host.controller;
        return controller instanceof Leaf ? controller.state.key : host.currentState().key;
    }

    // Rethrows checked exceptions without declaring them.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original object is thrown as is and the
        // RuntimeException return type is never produced.
        throw (T)thrown;
    }
}
