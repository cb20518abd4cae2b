/*
 * Adapts the MarkerSheetHost contract to the shared map screen composable. The single showMarker
 * override receives the map controller state, the display flags and two click lambdas, and hands
 * them to MapScreenView in one call. The class holds no fields, so each recomposition simply
 * forwards the current values again.
 */
package app.map.view

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.fragment.app.Fragment
import app.map5.MapScreenView
import mapmarker.MarkerSheetHost
import gismap.GisMapController
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker

/**
 * Most arguments are positional and bind by MapScreenView's order, not this method's: isDarkTheme
 * comes before the zone flags, title comes after isPromoVisible, and isCloseButtonEnabled lands in
 * isPromoVisible. Many neighbours are Booleans, so a reordering still compiles but silently swaps
 * flags.
 */
@Suppress("ComposableFunctionName", "LongParameterList", "LongMethod", "ComplexCondition")
internal class MapViewImpl : MarkerSheetHost {

    /**
     * Forwards every parameter to the shared MapScreenView composable, so a new parameter on either side
     * has to be wired here too.
     */
    @Composable
    override fun showMarker(
        id: String,
        fragment: Fragment,
        mapController: MutableState<GisMapController?>,
        isTestMode: Boolean,
        invalidateVersion: Int,
        selectedMarker: SelectedMarker,
        title: String?,
        isEmptyMarkersState: Boolean,
        animationKey: Int,
        isShowGeneralZones: Boolean,
        isShowPbStations: Boolean,
        isShimmerVisible: Boolean,
        isTransportCountLoading: Boolean,
        isCloseButtonEnabled: Boolean,
        isVisible: Boolean,
        isPromoBannerVisible: Boolean,
        hasUnreadNotifications: Boolean,
        isOnboardingCompleted: Boolean,
        isDarkTheme: Boolean,
        onMenuClicked: () -> Unit,
        onScanClicked: () -> Unit
    ) {
        // The remaining optional parameters of the map view keep their defaults.
        MapScreenView(
            id,
            fragment,
            mapController,
            isTestMode,
            invalidateVersion,
            selectedMarker,
            isEmptyMarkersState,
            animationKey,
            isDarkTheme,
            isShowGeneralZones,
            isShowPbStations,
            isShimmerVisible,
            isTransportCountLoading,
            isPromoVisible = isCloseButtonEnabled,
            title,
            isVisible,
            isPromoBannerVisible,
            hasUnreadNotifications,
            isOnboardingCompleted,
            onMenuClicked = onMenuClicked,
            onScanClicked = onScanClicked
        )
    }
}
