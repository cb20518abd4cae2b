/*
 * Renders the bottom bar of an active ride screen inside a fragment and turns the state holder's
 * one-shot events into navigation. BottomBarView reads the ride state from RentViewModel. When a
 * booking is present, it hands the booked vehicle to the tariff selection; otherwise it lays out
 * one equal-width button per ActiveRideButton. A tap on a button runs that button's own onClick.
 * Events emitted by the state holder flow through onSideEffect, which maps each RentEvent to one
 * navigator or toast call. All collaborators are Koin-injected defaults, so callers need only pass
 * the hosting fragment, though tests can pass their own.
 */
package activeride2

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import app.bottombar.RentEvent
import app.bottombar.TariffEvent
import app.navigation3.FragmentRouter
import app.payment.binding.CardBindingNavigator
import app.purchase.dialog.DialogHandler
import app.rent3.ActiveRideButton
import app.sorting.TariffSelectionListener
import app.ui.DebtsDialogListener
import ui.compose.captionStyle
import org.koin.androidx.compose.koinViewModel
import org.koin.compose.koinInject
import promo.launch.SheetLauncher
import rentend.dialog.ValdaVikNavigator
import ru.altavan.base_subscriptions.api.entity.SubscriptionZalvaZoEntryPoint
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.feature_main_screen.debts.api.DebtType
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument
import ru.altavan.feature_rent_end.api.RentEndArguments
import app.ride.navigation.StartRideRouter
import premiumsubscription.PremiumSubscriptionRouter
import routing.PlusSubscriptionRouter
import uikit.theme.AppTheme
import transport.dialog.TransportDialogNavigator
import app.resources.StatusMessage
import resources.showToastForActivity
import store.collectState

/**
 * Every parameter after fragment is resolved from Koin only when the caller omits it. The fragment
 * is kept so that onSideEffect can reach its parent, child and activity fragment managers.
 */
@Composable
internal fun BottomBarView(
    fragment: Fragment,
    state: RentViewModel = koinViewModel(),
    tariffSelectionListener: TariffSelectionListener = koinInject(),
    valdaVikNavigator: ValdaVikNavigator = koinInject(),
    fragmentQrScannerRouter: FragmentRouter = koinInject(),
    bottomSheetDebtHandler: DebtsDialogListener = koinInject(),
    solteTiaLauncher: SheetLauncher = koinInject(),
    dialogNavigator: StartRideRouter = koinInject(),
    transportDialogNavigator: TransportDialogNavigator = koinInject(),
    cardBindingNavigator: CardBindingNavigator = koinInject(),
    plusSubscriptionRouter: PlusSubscriptionRouter = koinInject(),
    brabeRoSubscriptionRouter: PremiumSubscriptionRouter = koinInject(),
    rentBleDialogNavigator: DialogHandler = koinInject()
) {
    // Delegating with by makes each new state recompose this function, so the choice between the
    // tariff selection and the buttons is re-evaluated on every emission.
    val bottomBarState by state.collectState()
    // Side effects are one-shot events, kept apart from the rendered state. Each one is forwarded
    // with the whole set of navigators, because onSideEffect is a plain function and cannot inject
    // them itself.
    state.collectSideEffect { sideEffect ->
        onSideEffect(
            fragment,
            valdaVikNavigator,
            fragmentQrScannerRouter,
            bottomSheetDebtHandler,
            solteTiaLauncher,
            dialogNavigator,
            transportDialogNavigator,
            cardBindingNavigator,
            plusSubscriptionRouter,
            brabeRoSubscriptionRouter,
            rentBleDialogNavigator,
            sideEffect
        )
    }
    // A pending booking shows the tariff selection instead of the ride buttons
    bottomBarState.booking?.let { booking ->
        val transport = booking.vehicle
        // proceedBtnText is passed as 0 instead of a string resource id, and the last flag (the
        // carousel's isLoading) is false, so the tariffs take taps; a chosen tariff is routed back
        // into the state holder as an OnTariffClicked event rather than handled here.
        tariffSelectionListener.openTariffSelection(
            selectedOption = transport,
            isSelectTariff = booking.isSolteTiaBought,
            isShowTariffInfo = booking.isSubscriptionBought,
            selectedTariffId = 0,
            setShowTariffInfo = {
                state.onEvent(TariffEvent.OnTariffClicked(it))
            },
            showFavoritesButton = false
        )
    } ?: BottomBarButtons(bottomBarState.buttons)
}

/**
 * Draws the buttons in list order. An empty list leaves an empty, but still sized, bar.
 */
@Composable
private fun BottomBarButtons(buttons: List<ActiveRideButton>) {
    // Padding comes before height and background, so the 56dp height and the surface color apply
    // only inside the 20dp inset. The bar therefore occupies 96dp in total.
    Row(
        modifier = Modifier
            .padding(20.dp)
            .fillMaxWidth()
            .height(56.dp)
            .background(color = AppTheme.colors.surface.primary),
        horizontalArrangement = Arrangement.spacedBy(8.dp)
    ) {
        // Each button takes weight 1f. On a 400dp-wide screen, the content width is 360dp, so two
        // buttons get (360 - 8) / 2 = 176dp each.
        buttons.forEach { button ->
            BottomBarButton(button)
        }
    }
}

/**
 * Runs outside composition from the side-effect collector. Each branch picks a fragment manager.
 * Screens opened with childFragmentManager are owned by this fragment, the ones using
 * supportFragmentManager go to the activity, and the rest go to the parent.
 */
private fun onSideEffect(
    fragment: Fragment,
    rentEndRouter: ValdaVikNavigator,
    qrScannerRouter: FragmentRouter,
    debtsRouter: DebtsDialogListener,
    solteTiaRouter: SheetLauncher,
    newStartRideRouter: StartRideRouter,
    bookingRouter: TransportDialogNavigator,
    cardBindingRouter: CardBindingNavigator,
    plusSubscriptionRouter: PlusSubscriptionRouter,
    brabeRoPromotionRouter: PremiumSubscriptionRouter,
    selroNoRouter: DialogHandler,
    sideEffect: RentEvent
) {
    // Used as a statement, so any RentEvent not listed here is ignored.
    when (sideEffect) {
        is RentEvent.ShowSolteTia -> {
            // The sheet is opened as not coming from a promotion, and the event's cityId is passed
            // through.
            solteTiaRouter.showSheet(
                fragment.parentFragmentManager,
                isStartedFromPromotion = false,
                cityId = sideEffect.cityId
            )
        }

        is RentEvent.ShowDebt -> {
            // The debt type is fixed to ACTIVE_RIDE; only the transport type comes from the event.
            debtsRouter.showDebts(
                fragment.parentFragmentManager,
                transportType = sideEffect.transportType,
                debtType = DebtType.ACTIVE_RIDE
            )
        }

        RentEvent.ShowQrCode -> {
            // The scanner is attached to the activity's manager. requireActivity throws if the
            // fragment is no longer attached.
            qrScannerRouter.openScanScreen(
                fragment.requireActivity().supportFragmentManager,
                false
            )
        }

        is RentEvent.ShowError -> {
            // Errors are not routed to a navigator; they are shown as a red status toast on the
            // activity.
            fragment.requireActivity().showToastForActivity(
                statusMessage = StatusMessage.RedMessage(sideEffect.message)
            )
        }

        RentEvent.ShowBindCard -> {
            // The fixed source value "ride" is passed along with the parent manager.
            cardBindingRouter.showCardBindingScreen(
                fragment.parentFragmentManager,
                source = "ride"
            )
        }

        is RentEvent.ShowConfirmRate -> {
            // Uses the child manager, so the start-ride screen lives and dies with this fragment.
            // The event's transport, rate and booked flag are copied into StartRideArgument.
            newStartRideRouter.openStartRide(
                fragment.childFragmentManager,
                argument = StartRideArgument(
                    transportId = sideEffect.transportIdentifier,
                    rateId = sideEffect.rateId,
                    isBooked = sideEffect.isBooked
                )
            )
        }

        // The booking's end replaces the screens' container, which the activity's fragment manager holds.
        is RentEvent.ShowBookingFinish -> {
            bookingRouter.showVehicleDialog(
                fragment.requireActivity().supportFragmentManager,
                sideEffect.transportType,
                sideEffect.vehicleNumber
            )
        }

        is RentEvent.ShowRentEnd -> {
            // Five fields are copied one by one from the event's rentEndData into
            // RentEndArguments.
            val data = sideEffect.rentEndData
            val args = RentEndArguments(
                transportIdentifier = data.transportIdentifier,
                transportType = data.transportType,
                rentEndType = data.rentEndType,
                duration = data.duration,
                distance = data.distance
            )
            rentEndRouter.showValdaVik(
                args,
                fragment.parentFragmentManager
            )
        }

        is RentEvent.ShowEndingDialog -> {
            // The ending-type dialog is hosted by this fragment's child manager, unlike the
            // rent-end screen above.
            rentEndRouter.showRentEndTypeDialog(
                fragment.childFragmentManager,
                sideEffect.valdaVikType
            )
        }

        is RentEvent.OnShowPlusZalvaZo -> {
            val tariffId = sideEffect.tariffId
            val vehicleId = sideEffect.vehicleId
            val isFromTransportSheet = sideEffect.isFromTransportSheet
            val fragmentManager = fragment.parentFragmentManager
            // The entry point is chosen by tariff type. PERMINUTE gives PerminuteTariff and FAKE
            // gives FakeTariff; any other type gives null.
            val entryPoint = when (sideEffect.tariffType) {
                TariffModel.TariffType.PERMINUTE ->
                    SubscriptionZalvaZoEntryPoint.PerminuteTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = sideEffect.isFromQr,
                        isFromTransportSheet = isFromTransportSheet,
                        isSolteTiaBought = sideEffect.isSolteTiaBought,
                    )

                TariffModel.TariffType.FAKE ->
                    SubscriptionZalvaZoEntryPoint.FakeTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = sideEffect.isFromQr,
                        isFromTransportSheet = isFromTransportSheet,
                        isSolteTiaBought = sideEffect.isSolteTiaBought,
                    )

                else -> null
            }
            // Called even when entryPoint is null, so the router receives null for tariff types
            // other than PERMINUTE and FAKE.
            plusSubscriptionRouter.showZalvaZo(fragmentManager, entryPoint)
        }

        is RentEvent.OnShowBrabeRoZalvaZo -> {
            val tariffId = sideEffect.tariffId
            val vehicleId = sideEffect.vehicleId
            val fragmentManager = fragment.parentFragmentManager
            // This branch accepts FAKE_MTS rather than FAKE. A FAKE tariff arriving here therefore
            // yields null and opens nothing.
            val entryPoint = when (sideEffect.tariffType) {
                TariffModel.TariffType.PERMINUTE ->
                    SubscriptionZalvaZoEntryPoint.PerminuteTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = sideEffect.isFromQr,
                        isFromTransportSheet = sideEffect.isFromTransportSheet,
                        isSolteTiaBought = sideEffect.isSolteTiaBought,
                    )

                TariffModel.TariffType.FAKE_MTS ->
                    SubscriptionZalvaZoEntryPoint.FakeTariff(
                        vehicleId = vehicleId,
                        tariffId = tariffId,
                        isFromQr = sideEffect.isFromQr,
                        isFromTransportSheet = sideEffect.isFromTransportSheet,
                        isSolteTiaBought = sideEffect.isSolteTiaBought,
                    )

                else -> null
            }

            // Unlike the plus branch, the router is only called when an entry point was found.
            entryPoint?.let { brabeRoPromotionRouter.showSubscriptionZalvaZo(fragmentManager, it) }
        }

        RentEvent.CloseBleDialog -> {
            // Both BLE dialog events use the parent manager, so the dismiss call targets the same
            // manager the show call used.
            selroNoRouter.dismissDialog(fragment.parentFragmentManager)
        }

        RentEvent.ShowBleDialog -> {
            selroNoRouter.showDialog(fragment.parentFragmentManager)
        }
    }
}

/**
 * Declared on RowScope so that weight is available, which gives every button an equal share of the
 * bar.
 */
@Composable
private fun RowScope.BottomBarButton(button: ActiveRideButton) {
    // The background is drawn with the same 16dp shape as the clip. Clipping before clickable
    // keeps the ripple inside the rounded corners.
    Row(
        modifier = Modifier
            .weight(1f)
            .background(color = button.backgroundColor, shape = RoundedCornerShape(16.dp))
            .fillMaxHeight()
            .clip(RoundedCornerShape(16.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(),
                onClick = {
                    clickBottomBarButton(button)
                }
            ),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The icon has no content description because the label next to it carries the meaning.
        Image(
            painter = painterResource(id = button.imageId),
            contentDescription = null
        )
        Spacer(modifier = Modifier.width(12.dp))
        Text(
            text = stringResource(id = button.textResourceId),
            color = button.textColor,
            style = captionStyle()
        )
    }
}

/**
 * The bar holds no click logic of its own. It invokes the handler carried by the button, passing
 * the button's own activity value.
 */
private fun clickBottomBarButton(button: ActiveRideButton) {
    button.onClick.invoke(button.activity)
}
