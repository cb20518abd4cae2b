/*
 * Draws the bottom bar for the ride on the current page of the view model's ride list. The public
 * composable observes the state and returns early when the page index is out of range. For a ride
 * in booking it hands control to the tariff selection listener; for any other status it draws a
 * row of pause, switch-on and complete buttons. Every click goes back to the view model as a
 * ViewEvent. The tariff list and every bar button are disabled while loadingElement is anything
 * other than BookingAction.None.
 */
package Ns

import app.activeride.ActiveRideViewModel
import app.activeride.BookingAction
import app.activeride.ViewEvent
import app.sorting.TariffSelectionListener
import app.resources.ColorResources
import app.resources.DrawableResources
import resources.ResourceIds
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.material3.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.ActivityStatus
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import uikit.theme.withTestId
import ui.compose.title4Style
import store.observeState

@Composable
fun ActiveRideBottomBar(
    viewModel: ActiveRideViewModel,
    baseTariffsComponent: TariffSelectionListener
) {
    // The by delegate reads the observed state, so this composable recomposes whenever the view
    // model publishes a new state.
    val state by viewModel.observeState()

    // Nothing to show while the current page is outside the list of rides
    if (state.activeRides.size <= state.currentPage ||
        state.currentPage < 0
    ) return

    // The index is in range because of the guard above; for example, with 3 rides and currentPage
    // 3 the function has already returned.
    val model = state.activeRides[state.currentPage]

    // Only BOOKING goes to the tariff listener; every other status, including WAITING, ORDERED and
    // CLOSING, draws the private bar below.
    when (model.status) {
        ActivityStatus.BOOKING -> {
            // showSolteTia is true whenever model.solteTiaPelneVel is non-null, and the chosen
            // tariff is passed on as OnTariffClicked.
            baseTariffsComponent.openTariffSelection(
                vehicle = model.vehicle,
                showSolteTia = model.solteTiaPelneVel != null,
                showBanner = state.hasActiveSubscription,
                enabled = state.loadingElement == BookingAction.None,
                minutePackagePurchaseCount = state.minutePackagePurchaseCount,
                onTariffSelected = { viewModel.handleEvent(ViewEvent.OnTariffClicked(it)) }
            )
        }

        else -> {
            // This call resolves to the private overload because its named arguments match that
            // signature and not the public one.
            ActiveRideBottomBar(
                model = model,
                action = state.loadingElement,
                onPauseClick = { viewModel.handleEvent(ViewEvent.OnWaitClicked) },
                onSwitchOnClick = { viewModel.handleEvent(ViewEvent.OnResumeClicked) },
                onCompleteClick = { viewModel.handleEvent(ViewEvent.OnCompleteClicked) }
            )
        }
    }
}

@Composable
private fun ActiveRideBottomBar(
    model: ActiveRideModel,
    action: BookingAction,
    onPauseClick: () -> Unit,
    onSwitchOnClick: () -> Unit,
    onCompleteClick: () -> Unit
) {
    // When the charge is extremely low or empty, both pause and switch-on are hidden, so only the
    // complete button is left.
    val lowChargeForOrdering =
        model.chargeStatus == ChargeResponse.ChargeStatus.CHARGE_IS_EXTREMELY_LOW ||
            model.chargeStatus == ChargeResponse.ChargeStatus.EMPTY

    // Switch-on appears only for scooters and e-bikes that are WAITING or ORDERING and have enough
    // charge.
    val showSwitchOn = (model.type == TransportType.Scooter || model.type == TransportType.EBike) &&
        ((model.status == ActivityStatus.WAITING || model.status == ActivityStatus.ORDERING) && !lowChargeForOrdering)

    // The pause statuses (ORDERED, CLOSING) and the switch-on statuses (WAITING, ORDERING) do not
    // overlap, so at most one of the two buttons appears beside complete.
    val showPause = (model.type == TransportType.Scooter || model.type == TransportType.EBike) &&
        ((model.status == ActivityStatus.ORDERED || model.status == ActivityStatus.CLOSING) && !lowChargeForOrdering)

    // Padding comes before height, so the 56dp buttons sit inside a 20dp surface-coloured margin
    // rather than being shrunk by it.
    Row(
        modifier = Modifier
            .background(colorResource(ColorResources.surface))
            .padding(20.dp)
            .height(56.dp)
    ) {
        if (showPause) {
            BottomBarButton(
                modifier = Modifier.withTestId("ActiveRidePauseButton"),
                backgroundColorRes = ColorResources.pauseButtonBackground,
                textRes = ResourceIds.pauseRide,
                iconRes = DrawableResources.pauseIcon,
                onClick = onPauseClick,
                enabled = action == BookingAction.None
            )

            // The spacer is added only after a button that is shown, so the complete button never
            // has an empty gap before it.
            Spacer(modifier = Modifier.width(8.dp))
        }

        if (showSwitchOn) {
            BottomBarButton(
                modifier = Modifier.withTestId("ActiveRideSwitchOnButton"),
                backgroundColorRes = ColorResources.switchOnButtonBackground,
                contentColorRes = ColorResources.surface,
                textRes = ResourceIds.switchOnRide,
                iconRes = DrawableResources.switchOnIcon,
                onClick = onSwitchOnClick,
                enabled = action == BookingAction.None
            )

            Spacer(modifier = Modifier.width(8.dp))
        }

        // Complete is drawn for every status except BOOKING, whatever the vehicle type or charge.
        BottomBarButton(
            modifier = Modifier.withTestId("ActiveRideCompleteButton"),
            backgroundColorRes = ColorResources.completeButtonBackground,
            contentColorRes = ColorResources.surface,
            textRes = ResourceIds.completeRide,
            iconRes = DrawableResources.completeIcon,
            onClick = onCompleteClick,
            enabled = action == BookingAction.None
        )
    }
}

/**
 * The RowScope receiver gives access to weight, so each visible button takes an equal share of the
 * row's width.
 */
@Suppress("LongParameterList")
@Composable
private fun RowScope.BottomBarButton(
    modifier: Modifier = Modifier,
    @ColorRes backgroundColorRes: Int,
    @ColorRes contentColorRes: Int = ColorResources.buttonContent,
    @StringRes textRes: Int,
    @DrawableRes iconRes: Int,
    onClick: () -> Unit,
    enabled: Boolean
) {
    val text = stringResource(textRes)

    // The clip is applied before clickable, so the ripple stays inside the 16dp rounded corners;
    // with two buttons, each gets half of the width left after the 8dp spacer.
    Row(
        modifier = modifier
            .weight(1f)
            .background(colorResource(backgroundColorRes), RoundedCornerShape(16.dp))
            .fillMaxHeight()
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                enabled = enabled,
                onClick = onClick
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // With a null contentDescription, accessibility services skip the icon and read only the
        // text label.
        Image(
            painter = painterResource(id = iconRes),
            contentDescription = null
        )

        Spacer(modifier = Modifier.width(12.dp))

        Text(
            text = text,
            style = title4Style(),
            color = colorResource(contentColorRes)
        )
    }
}
