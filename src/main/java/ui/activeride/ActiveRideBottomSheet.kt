/*
 * Shows the active ride screen as a bottom sheet that cannot be dragged, with four Compose areas
 * (sheet body, top bar, bottom bar and overlay actions) taken from one inflated layout. The sheet
 * body reports extra geofence height through a callback. That callback sets the collapsed peek
 * height and sends the height to the presenter as a ride event. The top bar, bottom bar and
 * overlay render on their own, outside that flow.
 */
package ui.activeride

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalDensity
import activeride.presentation.renderScreen
import activeride.topbar.TopBarView
import activeride2.BottomBarView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import feature.mainscreen.MainScreenPresenter
import app.listeners.SelectionListener
import app.ui.ComposeFragmentListener
import app.util3.dpToPxRounded
import ride.state.RideEvent
import uikit.theme.testId
import ui.base.ConstantsFragment
import androidx.compose.foundation.layout.navigationBarsPadding
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel

internal class ActiveRideBottomSheet : ConstantsFragment() {

    /**
     * Koin gives this fragment its own presenter, which also receives the sheet height events.
     */
    private val viewModel by viewModel<MainScreenPresenter>()
    private val stateStore by inject<SelectionListener>()
    private val eventHandler by inject<ComposeFragmentListener>()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.fragment_active_ride, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val sheetRoot = view.findViewById<ComposeView>(R.id.activeRideSheetRoot)
        val sheetBottomBar = view.findViewById<ComposeView>(R.id.activeRideBottomBar)
        val sheetTopBar = view.findViewById<ComposeView>(R.id.activeRideTopBar)
        val sheetOverlayActions = view.findViewById<ComposeView>(R.id.activeRideOverlayActions)

        // None of the ComposeViews consumes window insets, so sibling views still get the
        // navigation bar inset that the sheet body and the bottom bar read.
        sheetRoot.consumeWindowInsets = false
        sheetBottomBar.consumeWindowInsets = false
        sheetTopBar.consumeWindowInsets = false
        sheetOverlayActions.consumeWindowInsets = false

        super.onViewCreated(sheetRoot, savedInstanceState)

        // The sheet root must sit in a CoordinatorLayout with a bottom sheet behavior in its
        // layout params, or from throws.
        val sheetBehavior = BottomSheetBehavior.from(sheetRoot)
        configureBehavior(sheetBehavior)

        sheetRoot.setContent {
            // The navigation bar inset is in pixels and is read during composition, so it follows
            // the current density and insets.
            val bottomPadding = WindowInsets.navigationBars.getBottom(LocalDensity.current)

            // This captures bottomPadding, so callers pass only the geofence height in dp; the
            // default of 0 gives the base height.
            fun updateSheetPeekHeight(geoFencePadding: Int = 0) {
                val behavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(sheetRoot)
                updatePeekHeight(behavior, bottomPadding, geoFencePadding)
            }

            renderScreen(
                fragment = this@ActiveRideBottomSheet,
                onHeightChanged = ::updateSheetPeekHeight,
                viewModel = viewModel,
            )

            // Runs once, when this content first enters composition, so the base peek height is
            // set before renderScreen reports any geofence height.
            LaunchedEffect(Unit) {
                updateSheetPeekHeight()
            }
        }

        sheetTopBar.setContent {
            TopBarView(fragment = this@ActiveRideBottomSheet)
        }

        sheetBottomBar.setContent {
            Box(
                modifier = Modifier.navigationBarsPadding().testId("ActiveRideBottomBarContainer")
            ) {
                BottomBarView(
                    fragment = this@ActiveRideBottomSheet,
                )
            }
        }

        sheetOverlayActions.setContent {
            // Both calls run inside the composable content, so they run again whenever this
            // content recomposes.
            with(stateStore) {
                injectComposeDependencies()
            }
            with(eventHandler) {
                onAction(Modifier, this@ActiveRideBottomSheet)
            }
        }
    }

    private fun configureBehavior(behavior: BottomSheetBehavior<ComposeView>) {
        // Because the sheet is locked and collapsed, its visible height is its peek height.
        behavior.isDraggable = false
        behavior.state = BottomSheetBehavior.STATE_COLLAPSED
    }

    // The sheet's base height is 260 dp, raised by the geofence block and the navigation bar inset
    private fun updatePeekHeight(
        behavior: BottomSheetBehavior<View>,
        bottomPadding: Int,
        geoFencePadding: Int = 0
    ) {
        // Each dp part is converted to pixels on its own and then summed, and the inset is already
        // in pixels. For example, with geoFencePadding 40 the peek height is px(260) + px(40) +
        // inset, while the event below carries 300, in dp and without the inset.
        behavior.peekHeight = 260.dpToPxRounded() +
                geoFencePadding.dpToPxRounded() +
                bottomPadding
        viewModel.handleEvent(
            event = RideEvent.OnSheetHeightChange(geoFencePadding + 260),
        )
    }
}
