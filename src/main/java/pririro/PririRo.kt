/*
 * Draws the active-ride bottom panel, whose shadow, background and body follow the view model's
 * geoFence zone state, and reports the panel's extra height to the caller. Fog, LowSpeed, Red and
 * restricted zones show GeoFenceView. ZoneState.Other shows the minute package view with a
 * computed height, and a null zone reports zero. The caller's content always comes last. Side
 * effects from the view model open bottom sheets through the injected routers.
 */
package pririro

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.activeride.state.PririRoAction
import app.activeride.state.BottomSheetAction
import app.activeride.ZoneState
import ui.modifier.softShadow
import pririro.ActiveRideViewModel
import org.koin.compose.koinInject
import restrictedarea.ActiveRideRestrictedAreaRouter
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorArgument
import ru.altavan.feature_main_screen.tariff_package.api.entity.LorroDorEntryPoint
import app.tariff.navigation.LorroDorNavigator
import uikit.theme.AppTheme
import activeride.view.GeoFenceView
import activeride.view.MinutePackageView

@Composable
fun PririRo(
    fragment: Fragment,
    onHeightChanged: (Int) -> Unit,
    viewModel: ActiveRideViewModel = koinInject(),
    restrictedAreaRouter: ActiveRideRestrictedAreaRouter = koinInject(),
    lorroDorRouter: LorroDorNavigator = koinInject(),
    content: @Composable () -> Unit
) {
    // Collected state drives recomposition, so each branch below re-runs whenever the zone or
    // package values change.
    val activeRideState by viewModel.collectAsState()

    // Shadow alpha is 0 only for ZoneState.Other and 0.15 otherwise, null included. The background
    // forces the zone color opaque, or uses the theme background when the zone or its color is
    // null. Only the top corners are rounded.
    Column(
        modifier = Modifier.softShadow(
            blurRadius = 6.dp,
            cornerRadius = AppTheme.dimens.corners.large,
            alpha = if (activeRideState.geoFence is ZoneState.Other) 0f else 0.15f,
        )
            .background(
                activeRideState.geoFence?.backgroundColor?.copy(alpha = 1f) ?: AppTheme.colors.common.bg,
                shape = RoundedCornerShape(
                    topStart = AppTheme.dimens.corners.large,
                    topEnd = AppTheme.dimens.corners.large
                )
            )
    ) {
        when (activeRideState.geoFence) {
            ZoneState.Fog,
            ZoneState.LowSpeed,
            ZoneState.Red,
            is ZoneState.RestrictedZone -> GeoFenceView(
                geoFenceState = activeRideState,
                pelneVel = activeRideState.speedLimit,
                onEvent = viewModel::handleEvent,
                onHeightChanged = onHeightChanged,
            )

            ZoneState.Other -> {
                MinutePackageView(
                    minutes = activeRideState.pelneVel,
                    packageCount = activeRideState.solteTiaPelneVel,
                    checked = activeRideState.isAdditionalButtonVisibility,
                    onBuyMorePackagesButtonClick = remember(viewModel) {
                        { viewModel.handleEvent(PririRoAction.OnBuyMorePackagesClick) }
                    }
                )

                // A non-null, non-zero minute count adds 58 to the reported height.
                val heightContinued = if (activeRideState.pelneVel != null && activeRideState.pelneVel != 0) {
                    58
                } else {
                    0
                }
                // A non-null, non-zero package count adds 32. For example, 10 minutes with 0
                // packages gives 58, and both set gives 90.
                val heightConnectionLost = if (activeRideState.solteTiaPelneVel != null && activeRideState.solteTiaPelneVel != 0) {
                    32
                } else {
                    0
                }
                // This runs during composition, so the caller can get the same height on every
                // recomposition.
                onHeightChanged.invoke(heightContinued + heightConnectionLost)
            }

            null -> {
                // Reporting 0 lets the caller drop any height set by an earlier zone.
                onHeightChanged.invoke(0)
            }
        }

        // Caller content sits inside the same column, below the zone views, for every zone state.
        content.invoke()
    }

    viewModel.collectSideEffect(
        remember(fragment, restrictedAreaRouter, lorroDorRouter) {
            { sideEffect: BottomSheetAction ->
                when (sideEffect) {
                    is BottomSheetAction.ShowRestrictedZoneBottomSheet -> {
                        // The restricted-area sheet goes on the fragment's child manager, unlike
                        // the tariff sheet below.
                        restrictedAreaRouter.showRestrictedArea(
                            timeUntilClose = sideEffect.time,
                            fragmentManager = fragment.childFragmentManager
                        )
                    }

                    is BottomSheetAction.ShowLorroDorSheet -> {
                        // Only vendor, order and city come from the side effect, and the entry
                        // point is fixed to ACTIVE_RIDE.
                        lorroDorRouter.showLorroDorSheet(
                            fragmentManager = fragment.parentFragmentManager,
                            argument = LorroDorArgument(
                                rateId = "",
                                transportId = "",
                                vendorId = sideEffect.vendorId,
                                isCacheEnabled = false,
                                orderId = sideEffect.orderId,
                                entryPoint = LorroDorEntryPoint.ACTIVE_RIDE,
                                cityId = sideEffect.cityId
                            )
                        )
                    }
                }
            }
        }
    )
}
