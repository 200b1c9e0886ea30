/*
 * Hosts an osmdroid map screen. It draws the user's location and station markers and drives a
 * bottom sheet, a search bar and a search view from flows exposed by MapModel and NearbyViewModel.
 * onCreateView inflates the binding and applies insets. onViewCreated wires the listeners and
 * starts coroutines scoped to the view lifecycle, so they stop when the view is destroyed. The
 * bottom sheet state is the shared hub: a selected element half-expands it, a map tap or back
 * press hides it, and its state enables or disables the back callback. The peek height is set only
 * once the element frame has been laid out with a nonzero height.
 */
package map

import adapter.SearchResultAdapter
import android.Manifest
import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.graphics.drawable.toBitmap
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.doOnNextLayout
import androidx.core.view.updateLayoutParams
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.preference.PreferenceManager
import androidx.recyclerview.widget.LinearLayoutManager
import app.search.NearbyViewModel
import com.google.android.material.bottomsheet.BottomSheetBehavior
import databinding.FragmentMapBinding
import element.ElementFragment
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import mapsetup.configureMapView
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.osmdroid.config.Configuration
import org.osmdroid.util.BoundingBox
import org.osmdroid.views.CustomZoomButtonsController
import org.osmdroid.views.overlay.Marker
import overlay.MapTapOverlay
import settings.AppPreferences

class MapFragment : Fragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; collectors use safe calls, so an emission
     * after the view is gone does nothing, while the !! accesses run only inside onViewCreated.
     */
    var binding: FragmentMapBinding? = null
    val mapViewModel: MapModel by viewModel()
    val nearbyViewModel: NearbyViewModel by viewModel()
    /**
     * Assigned in onViewCreated; the back callback, tap overlay and element collector all read it,
     * so none of them may run before that assignment.
     */
    lateinit var bottomSheetBehavior: BottomSheetBehavior<FrameLayout>
    /**
     * Looks up the child ElementFragment on first access and keeps it; first() throws if no child
     * of that type is attached at that moment.
     */
    val elementFragment: ElementFragment by lazy {
        childFragmentManager.fragments.filterIsInstance<ElementFragment>().first()
    }
    /**
     * Starts disabled and is toggled by the bottom sheet callback, so back presses are intercepted
     * only while the sheet is visible, to hide it instead of leaving the screen.
     */
    val backPressedCallback = object : OnBackPressedCallback(false) {
        override fun handleOnBackPressed() {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        }
    }
    /**
     * Enables location if at least one requested permission was granted, e.g. coarse only; denying
     * both leaves location untouched.
     */
    val locationPermissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { grants ->
            if (grants.values.any { it }) mapViewModel.enableLocation()
        }
    val notificationPermissionLauncher = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) { }
    var cachedBitmap: Bitmap? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // osmdroid has to be configured before the map view is inflated
        Configuration.getInstance().load(
            requireContext(),
            PreferenceManager.getDefaultSharedPreferences(requireContext())
        )
        val binding = FragmentMapBinding.inflate(inflater, container, false)
        this.binding = binding
        // Uses the system bars' top inset as the search bar's top margin so it sits below the
        // status bar; the insets are returned unconsumed, so other views still receive them.
        ViewCompat.setOnApplyWindowInsetsListener(binding.searchBar) { searchBar, insets ->
            val top = insets.getInsets(WindowInsetsCompat.Type.systemBars()).top
            searchBar.updateLayoutParams<ViewGroup.MarginLayoutParams> { topMargin = top }
            insets
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        cachedBitmap = null
        val context = requireContext()
        val preferences = AppPreferences(context)
        // Any menu item on the search bar opens the search view.
        binding!!.searchBar.setOnMenuItemClickListener {
            binding!!.searchView.show()
            true
        }
        // Hides the built-in zoom buttons, stops zooming out past level 4, limits panning to the
        // given box and enables pinch gestures.
        val mapView = binding!!.mapView.apply {
            zoomController.setVisibility(CustomZoomButtonsController.Visibility.NEVER)
            setMinZoomLevel(4.0)
            setScrollableAreaLimitDouble(
                BoundingBox(
                    85.05112877980658, 180.0, -85.05112877980658, -180.0
                )
            )
            setMultiTouchControls(true)
        }
        // Converts 16 dp to pixels for the location dot, e.g. 32 px on a display with density 2.0.
        val size =
            TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16.0f, resources.displayMetrics)
                .toInt()
        val drawable = ContextCompat.getDrawable(requireContext(), R.drawable.ic_filled_circle)!!
        val bitmap = drawable.toBitmap(size, size)
        val locationIcon = BitmapDrawable(mapView.resources, bitmap)
        DrawableCompat.setTint(locationIcon, Color.parseColor("#4285f4"))
        // One marker is reused for every location update; it joins the overlays on the first
        // emission only and is then just moved.
        viewLifecycleOwner.lifecycleScope.launch {
            val marker = Marker(mapView).apply {
                icon = locationIcon
                setAnchor(Marker.ANCHOR_CENTER, Marker.ANCHOR_CENTER)
            }
            mapViewModel.location.collect { point ->
                marker.position = point
                if (!mapView.overlays.contains(marker)) mapView.overlays.add(marker)
                mapView.invalidate()
            }
        }
        // The tap lambda reads bottomSheetBehavior only when a tap happens, which is after the
        // assignment below.
        val tapOverlay = MapTapOverlay()
        tapOverlay.onTap = { bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN }
        mapView.overlays.add(tapOverlay)
        configureMapView(mapView)
        this.bottomSheetBehavior = BottomSheetBehavior.from(binding!!.bottomSheet)

        bottomSheetBehavior.state = BottomSheetBehavior.STATE_HIDDEN
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                backPressedCallback.isEnabled = newState != BottomSheetBehavior.STATE_HIDDEN
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // If the wait gives up, the activity is already finishing and the peek height is left
        // unset.
        viewLifecycleOwner.lifecycleScope.launch {
            val elementView = awaitMapLayout(this@MapFragment) ?: return@launch
            bottomSheetBehavior.peekHeight = elementView.height
        }

        // Zoom values arriving after the view is destroyed are dropped by the safe calls.
        mapViewModel.zoomLevel
            .onEach { zoom -> binding?.mapView?.controller?.setZoom(zoom) }
            .launchIn(viewLifecycleOwner.lifecycleScope)

        binding!!.floatingActionButton.setOnClickListener {
            locationPermissionLauncher.launch(
                arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
            )
        }
        // Holds the station markers currently on the map, so each emission removes exactly the
        // previous set before adding the new one.
        val stations = ArrayList<Marker>()
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.center.collect { point -> binding?.mapView?.controller?.animateTo(point) }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // A null element hides the sheet; any other value half-expands it, which in turn
            // enables the back callback.
            mapViewModel.element.collect { element ->
                bottomSheetBehavior.state =
                    if (element == null) BottomSheetBehavior.STATE_HIDDEN else BottomSheetBehavior.STATE_HALF_EXPANDED
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            // showStations is read on every emission, so a changed preference applies at the next
            // station update; when it is off, the old markers are still removed.
            mapViewModel.stations.collect { points ->
                mapView.overlays.removeAll(stations)
                stations.clear()
                if (preferences.showStations) {
                    points.mapTo(stations) { point -> Marker(mapView).apply { position = point } }
                    mapView.overlays.addAll(stations)
                }
                mapView.invalidate()
            }
        }
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.title.collect { title -> binding?.titleText?.text = title }
        }
        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, backPressedCallback)
        viewLifecycleOwner.lifecycleScope.launch {
            mapViewModel.searchActive.collect { active ->
                if (active) binding?.searchView?.show() else binding?.searchView?.hide()
            }
        }
        // Choosing a result closes the search view and passes the place to MapModel.select.
        val adapter = SearchResultAdapter { place ->
            binding?.searchView?.hide()
            mapViewModel.select(place)
        }
        binding!!.searchResults.apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        nearbyViewModel.places.onEach { places -> adapter.submitList(places) }
            .launchIn(viewLifecycleOwner.lifecycleScope)
        val editText = binding!!.searchView.editText
        // Every edit triggers a search, including clearing the field; null text is sent as an
        // empty string.
        editText.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                nearbyViewModel.search(s?.toString().orEmpty())
            }
        })

        // POST_NOTIFICATIONS is a runtime permission only from API 33, so older versions skip the
        // request; its result is ignored.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            notificationPermissionLauncher.launch(arrayOf(Manifest.permission.POST_NOTIFICATIONS))
        }
    }

    companion object {
        // Waits, one layout pass at a time, until the element fragment's frame has a height, giving up and closing the
        // activity after 100 passes.
        @JvmStatic
        suspend fun awaitMapLayout(fragment: MapFragment): View? {
            // Counts layout passes waited for; the height check runs once up front and again after
            // each pass, 101 times at most.
            var retries = 0
            while (true) {
                // The child's view may not exist yet, and a zero height means the frame has not
                // been measured, so both cases fall through to waiting.
                if (fragment.elementFragment.view != null) {
                    val frame = fragment.elementFragment.requireView().findViewById<View>(R.id.element_frame_layout)!!
                    if (frame.height != 0) {
                        return frame
                    }
                }
                // Reached after 100 passes without a measured frame; callers must treat null as
                // the screen closing.
                if (retries >= 100) {
                    fragment.requireActivity().finish()
                    return null
                }
                // Suspends until the fragment's root view completes its next layout, then loops to
                // check the height again.
                retries++
                suspendCancellableCoroutine { cont -> fragment.requireView().doOnNextLayout { cont.resume(Unit) } }
            }
        }
    }
}
