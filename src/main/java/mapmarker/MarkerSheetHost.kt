/*
 * Declares a contract for a composable that draws the bottom sheet of a selected map marker. The
 * caller passes the map controller as mutable state, the sheet's height, visibility and loading
 * status, a set of feature and display flags, and callbacks for dismissing or expanding the sheet.
 */
package mapmarker

import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment
import gismap.GisMapController
import ru.altavan.feature_main_screen.map.api.entity.SelectedMarker
import androidx.compose.runtime.MutableState

interface MarkerSheetHost {

    @Composable
    fun showMarker(
        markerId: String,
        fragment: Fragment,
        mapState: MutableState<GisMapController?>,
        isVisible: Boolean,
        sheetHeight: Int,
        selectedMarker: SelectedMarker,
        subtitle: String?,
        isLoading: Boolean,
        selectedIndex: Int,
        isRideActive: Boolean,
        isBookingEnabled: Boolean,
        isScannerEnabled: Boolean,
        isSubscriptionEnabled: Boolean,
        isPowerbankEnabled: Boolean,
        isStationMode: Boolean,
        isParkingZoneShown: Boolean,
        isPromoShown: Boolean,
        isDarkTheme: Boolean,
        isCompactMode: Boolean,
        onDismiss: () -> Unit,
        onExpand: () -> Unit,
    )
}
