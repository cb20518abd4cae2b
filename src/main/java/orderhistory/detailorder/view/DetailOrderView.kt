/*
 * Shows one order's detail screen as a bottom-sheet scaffold, with a map of the order's markers
 * and polylines behind a draggable sheet that holds DetailOrderBottomSheet. Sheet heights and map
 * padding are worked out from the current screen size on each composition. Inside one Box the map,
 * a loading overlay and the app bar are stacked in that order. User input leaves only through
 * onEvent, which the sheet receives and the app bar's close button calls with OnCloseClicked.
 */
package orderhistory.detailorder.view

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.BottomSheetScaffold
import androidx.compose.material.BottomSheetValue
import androidx.compose.material.rememberBottomSheetScaffoldState
import androidx.compose.material.rememberBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import ui.compose.FadeAnimation
import app.map.model.MapRenderer2
import app.map.model.Padding
import app.ui.detail.DetailOrderEvent
import app.ui.detail.DetailOrderState
import org.koin.compose.koinInject
import app.resources.IdResources
import uikit.theme.withTestId

/**
 * The map renderer defaults to the instance Koin provides, so callers pass one only to replace it.
 */
@Composable
fun DetailOrderView(
    state: DetailOrderState,
    onEvent: (DetailOrderEvent) -> Unit,
    renderer: MapRenderer2 = koinInject<MapRenderer2>()
) {
    // Starting Collapsed means the sheet first shows at its peek height, largeSheetHalfDp.
    val sheetState = rememberBottomSheetState(
        initialValue = BottomSheetValue.Collapsed
    )
    val scaffoldState = rememberBottomSheetScaffoldState(
        bottomSheetState = sheetState
    )

    val density = LocalDensity.current
    // Bottom inset of the navigation bar, read with the current density.
    val navBarBottomInsets = WindowInsets.navigationBars.getBottom(density)
    val configuration = LocalConfiguration.current
    // Upper bound for the sheet content; on an 800dp-tall screen it is 700dp.
    val collapseSheetHeightDp = configuration.screenHeightDp.dp - 100.dp
    val largeSheetHeightDp =
        configuration.screenHeightDp.dp + navBarBottomInsets.dp
    // Used both as the peek height and as the sheet's minimum height; an 800dp screen with an
    // inset of 48 gives 848, so 424.
    val largeSheetHalfDp = largeSheetHeightDp / 2
    // A plain Float, 12% of the screen width, such as 43.2 on a 360dp-wide screen, passed as the
    // map's side padding.
    val mapPadding = 0.12f * configuration.screenWidthDp
    // Half the screen height, such as 400dp on an 800dp screen; it is the map's bottom padding and
    // also the first two Padding values.
    val mapHeight = configuration.screenHeightDp.dp / 2
    BottomSheetScaffold(
        modifier = Modifier.withTestId("OrderHistoryDetail"),
        scaffoldState = scaffoldState,
        sheetGesturesEnabled = true,
        sheetPeekHeight = largeSheetHalfDp,
        sheetShape = RoundedCornerShape(
            topStart = 16.dp,
            topEnd = 16.dp
        ),
        backgroundColor = colorResource(IdResources.idLowerF0),
        sheetContent = {
            Box { DetailOrderBottomSheet(
                modifier = Modifier
                    .heightIn(
                        min = largeSheetHalfDp,
                        max = collapseSheetHeightDp
                    )
                    .fillMaxWidth(),
                state = state,
                bottomSheetState = scaffoldState.bottomSheetState,
                onEvent = onEvent
            ) }
        }
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            val mapState = state.mapState
            // The map is drawn only when both the map state and a map provider are present;
            // otherwise only the background colour shows. Its callbacks do nothing and no polygons
            // or circles are passed.
            if (mapState != null && state.selectedMap != null) {
                renderer.render(
                    modifier = Modifier
                        .padding(bottom = mapHeight),
                    mapKey = state.orderId,
                    isVisible = false,
                    provider = state.selectedMap,
                    markers = mapState.markers,
                    polygons = emptyList(),
                    polylines = mapState.polylines,
                    circles = emptyList(),
                    padding = Padding(
                        mapHeight.value,
                        mapHeight.value,
                        mapPadding,
                        mapPadding,
                    ),
                    onPositionChanged = {},
                    onLayerMarkerClick = {},
                    onMarkerClick = {},
                    onPolygonClick = {},
                )
            }
            // While loading, the loader covers the map with the background colour at 80% opacity.
            FadeAnimation(visible = state.isLoading) {
                Loader(
                    modifier = Modifier.fillMaxSize()
                        .background(color = colorResource(id = IdResources.idLowerF0).copy(alpha = 0.8f)),
                    size = 48.dp
                )
            }
            // Drawn last so it sits above the map and the loader.
            OrderAppBar(
                onCloseClick = { onEvent(DetailOrderEvent.OnCloseClicked) }
            )
        }
    }
}
