/*
 * Lays out the overlay controls drawn on top of a map inside a Box, in two variants: one reads
 * zoom from a CameraPositionState and the other from a nullable Camera. Both variants place the
 * same set of controls. Every visibility and enabled state comes from the MapViewParams snapshot,
 * and every click is forwarded to a MapCallbacks method, so no state is held here. The variants
 * differ only in how the debug zoom value is read and where the two BottomEnd/TopStart extras are
 * placed.
 */
package app.map.button

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.map.view.MapCallbacks
import app.ui.scanbutton.MapTransportSwitch
import app.ui.scanbutton.MapZoomButtons
import buildinfo.BuildInfo
import com.google.maps.android.compose.CameraPositionState
import fragment.callbacks2.ComposeFragmentRenderer
import menu.sheets.SheetLauncher
import org.koin.compose.koinInject
import app.callbacks.ComposeActionListener
import rentapi.PbRentLabelApi
import uikit.theme.AppTheme
import ru.alneria.sdk.map.Camera
import ru.altavan.feature_main_screen.map.impl.presentation.screens.map.gis.entity.MapViewParams
import uikit.theme.withTestId
import lanroren.animation.AnimatedVisibilityContent

/**
 * Must be called from a BoxScope, because every child uses align; the helpers used for the sheet
 * launcher, fragment renderer and build info default to Koin injection when not passed.
 */
@Composable
fun BoxScope.ProcessGoogleMapButtons(
    cameraPositionState: CameraPositionState,
    mapViewParams: MapViewParams,
    onViewListener: MapCallbacks,
    gardeZaLabel: AnimatedVisibilityContent,
    prilaBex: ComposeActionListener,
    pbRentLabel: PbRentLabelApi,
    composeFragmentRenderer: ComposeFragmentRenderer = koinInject(),
    sheetLauncher: SheetLauncher = koinInject(),
    buildInfo: BuildInfo = koinInject(),
    fragment: Fragment,
) {
    // The cast throws if the composition is not hosted in a FragmentActivity; its
    // supportFragmentManager is needed by sheetLauncher.show below.
    val context = LocalContext.current as FragmentActivity
    rememberCoroutineScope()

    // bottomPadding is taken as dp and animated toward its latest value across recompositions, so
    // the transport switch, the right column, the debug text and the bottom buttons slide
    // together; e.g. a change from 0 to 120 moves all four toward 120.dp at once.
    val animatedBottomPadding = animateDpAsState(targetValue = mapViewParams.bottomPadding.dp, label = "")

    // When the flag is false the switch is left out of the composition entirely rather than
    // hidden.
    if (mapViewParams.isShowTransportButtonVisible) {
        MapTransportSwitch(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = AppTheme.dimens.space.l, bottom = animatedBottomPadding.value),
            onShowFreeTransportsClick = { onViewListener.onTutorialClick() },
            onHideFreeTransportsClick = { onViewListener.onCloseClick() },
            checked = mapViewParams.isFreeTransportVisible
        )
    }

    // Children stack top to bottom in call order: sheet launcher, zoom buttons, then the rendered
    // fragment content, all inset by the same end space.
    Column(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(bottom = animatedBottomPadding.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        sheetLauncher.show(
            modifier = Modifier.padding(end = AppTheme.dimens.space.l, bottom = AppTheme.dimens.space.s),
            fragmentManager = context.supportFragmentManager
        )
        // Zoom is disabled while isUseZonesLoading is true, the same flag passed as
        // isLocationChecked to the bottom buttons.
        MapZoomButtons(
            modifier = Modifier.padding(end = AppTheme.dimens.space.l),
            enabled = !mapViewParams.isUseZonesLoading,
            onZoomPlusClick = { onViewListener.onZoomPlusClick() },
            onZoomMinusClick = { onViewListener.onRefresh() }
        )
        composeFragmentRenderer.renderContent(
            modifier = Modifier.padding(top = AppTheme.dimens.space.s, end = AppTheme.dimens.space.l),
            fragment = fragment
        )
    }
    // The zoom readout appears only when buildInfo.isActive; it sits 88dp above the animated
    // padding, e.g. padding 100dp places it at 188dp from the bottom.
    if (buildInfo.isActive) {
        Text(
            text = cameraPositionState.position.zoom.toString(),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = AppTheme.dimens.space.l, bottom = animatedBottomPadding.value + 88.dp)
                .withTestId("ZoomValueText")
        )
    }
    // Shown only when both the label flag and isLoading are true; it takes no bottom padding, so
    // it stays at the box edge while the other controls move.
    LoadingLabel(
        modifier = Modifier
            .align(Alignment.BottomCenter),
        visible = mapViewParams.isLoadingLabelVisible && mapViewParams.isLoading
    )
    // All bottom-row visibility flags, counts and click targets are mapped one to one from
    // mapViewParams and onViewListener, and the padding follows the same animated value as the
    // side controls.
    MapBottomButtons(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = animatedBottomPadding.value),
        isBottomVisible = mapViewParams.isScanButtonVisible,
        isNoScootersVisible = mapViewParams.isNoScootersLabelVisible,
        isNearbyVisible = mapViewParams.isNearbyTransportsLabelVisible,
        scootersCount = mapViewParams.othersTransportsCount,
        isLoading = mapViewParams.isLoading,
        isLocationChecked = mapViewParams.isUseZonesLoading,
        onLocationClick = { onViewListener.onLocationClick() },
        onMenuClick = { onViewListener.onMenuClick() },
        onNearbyTransportsClick = { onViewListener.onDismiss() },
        isOthersVisible = mapViewParams.isOthersLabelVisible,
        onQrClick = { onViewListener.onScanClick() },
        onOthersClick = { onViewListener.onBackClick() },
        isLocationEnabled = mapViewParams.isGpsEnabled,
        isLabelsEnabled = mapViewParams.isTransportLayerVisible,
        isMenuExpanded = mapViewParams.isShowMenuBadge,
        fragment = fragment,
        pbRentLabel = pbRentLabel
    )

    // This label and the prilaBex content below use the same alignment and fixed 28dp/185dp
    // padding, not the animated padding, so they do not move with bottomPadding; the one composed
    // later is drawn on top.
    gardeZaLabel.showContent(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 28.dp, bottom = 185.dp),
        visible = mapViewParams.isGardeZaLabelVisibility
    )

    prilaBex.onAction(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 28.dp, bottom = 185.dp),
        isVisible = mapViewParams.isPrilaBexVisibility
    )
}

/**
 * Same layout as the CameraPositionState variant, except the zoom text reads from a nullable
 * Camera and carries no test id, and the two extras at the end are placed differently.
 */
@Composable
internal fun BoxScope.ProcessGisMapButtons(
    camera: Camera?,
    gardeZaLabel: AnimatedVisibilityContent,
    prilaBex: ComposeActionListener,
    onViewListener: MapCallbacks,
    mapViewParams: MapViewParams,
    pbRentLabel: PbRentLabelApi,
    composeFragmentRenderer: ComposeFragmentRenderer = koinInject(),
    sheetLauncher: SheetLauncher = koinInject(),
    buildInfo: BuildInfo = koinInject(),
    fragment: Fragment,
) {
    // Same FragmentActivity requirement as in the other variant.
    val context = LocalContext.current as FragmentActivity

    val animatedBottomPadding = animateDpAsState(targetValue = mapViewParams.bottomPadding.dp, label = "")

    if (mapViewParams.isShowTransportButtonVisible) {
        MapTransportSwitch(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(start = AppTheme.dimens.space.l, bottom = animatedBottomPadding.value),
            onShowFreeTransportsClick = { onViewListener.onTutorialClick() },
            onHideFreeTransportsClick = { onViewListener.onCloseClick() },
            checked = mapViewParams.isFreeTransportVisible
        )
    }

    Column(
        modifier = Modifier
            .align(Alignment.CenterEnd)
            .padding(bottom = animatedBottomPadding.value),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        sheetLauncher.show(
            modifier = Modifier.padding(end = AppTheme.dimens.space.l, bottom = AppTheme.dimens.space.s),
            fragmentManager = context.supportFragmentManager
        )
        MapZoomButtons(
            modifier = Modifier.padding(end = AppTheme.dimens.space.l),
            enabled = !mapViewParams.isUseZonesLoading,
            onZoomPlusClick = { onViewListener.onZoomPlusClick() },
            onZoomMinusClick = { onViewListener.onRefresh() }
        )
        composeFragmentRenderer.renderContent(
            modifier = Modifier.padding(top = AppTheme.dimens.space.s, end = AppTheme.dimens.space.l),
            fragment = fragment
        )
    }

    // Same debug-only readout at 88dp above the animated padding.
    if (buildInfo.isActive) {
        // A null camera, position or zoom makes the chain null, which toString renders as the text
        // "null".
        Text(
            text = camera?.position?.zoom?.value.toString(),
            modifier = Modifier
                .align(Alignment.BottomStart)
                .padding(start = AppTheme.dimens.space.l, bottom = animatedBottomPadding.value + 88.dp)
        )
    }

    LoadingLabel(
        modifier = Modifier
            .align(Alignment.BottomCenter),
        visible = mapViewParams.isLoadingLabelVisible && mapViewParams.isLoading
    )

    MapBottomButtons(
        modifier = Modifier
            .align(Alignment.BottomCenter)
            .padding(bottom = animatedBottomPadding.value),
        isBottomVisible = mapViewParams.isScanButtonVisible,
        isNoScootersVisible = mapViewParams.isNoScootersLabelVisible,
        isNearbyVisible = mapViewParams.isNearbyTransportsLabelVisible,
        scootersCount = mapViewParams.othersTransportsCount,
        isLoading = mapViewParams.isLoading,
        isLocationChecked = mapViewParams.isUseZonesLoading,
        onLocationClick = { onViewListener.onLocationClick() },
        onMenuClick = { onViewListener.onMenuClick() },
        onNearbyTransportsClick = { onViewListener.onDismiss() },
        isOthersVisible = mapViewParams.isOthersLabelVisible,
        onQrClick = { onViewListener.onScanClick() },
        onOthersClick = { onViewListener.onBackClick() },
        isLocationEnabled = mapViewParams.isGpsEnabled,
        isLabelsEnabled = mapViewParams.isTransportLayerVisible,
        isMenuExpanded = mapViewParams.isShowMenuBadge,
        fragment = fragment,
        pbRentLabel = pbRentLabel
    )

    // Here prilaBex is pinned to the top start, 220dp down, and offset 16dp left of the box edge;
    // offset shifts drawing without changing the measured size, so part of it can fall outside the
    // box.
    prilaBex.onAction(
        modifier = Modifier
            .align(Alignment.TopStart)
            .offset(x = (-16).dp)
            .padding(top = 220.dp),
        isVisible = mapViewParams.isPrilaBexVisibility
    )

    // In this variant the label sits at 200dp from the bottom rather than 185dp, and it is
    // composed after prilaBex, so it draws above it where they meet.
    gardeZaLabel.showContent(
        modifier = Modifier
            .align(Alignment.BottomEnd)
            .padding(end = 28.dp, bottom = 200.dp),
        visible = mapViewParams.isGardeZaLabelVisibility
    )
}
