/*
 * Renders the vehicle panel of an active ride from the state of an injected ActiveRideViewModel,
 * and turns the model's one-off effects into help dialogs, error toasts or the wallet screen. The
 * model, wallet router and help launcher default to Koin injection, so callers normally pass only
 * the host fragment. A bordered header row shows the icon, vehicle name, status and battery. Below
 * it, a lazy list shows action and info items, chosen by the lock type and ride status. Side
 * effects leave the composable through vehicleInfoSideEffect, which needs the fragment for its
 * child fragment manager and its activity.
 */
package vehicleinfo

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.Fragment
import org.koin.compose.koinInject
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.feature_help.api.HelpArgument
import app.ui.codefield.Battery
import common.R
import resources.showToastForActivity
import help.HelpDialogLauncher
import uikit.theme.AppTheme
import walletrouter.WalletRouter

@Composable
internal fun VehicleInfoView(
    fragment: Fragment,
    viewModel: ActiveRideViewModel = koinInject(),
    walletRouter: WalletRouter = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
) {
    // The State object itself is kept so that item helpers receive the holder rather than a
    // snapshot, and can read the current value themselves.
    val stateHolder = viewModel.collectAsState()
    val state by stateHolder
    Column(
        modifier = Modifier
            .background(AppTheme.colors.common.background),
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppTheme.dimens.paddings.horizontal)
                .border(
                    1.dp,
                    AppTheme.colors.common.border,
                    RoundedCornerShape(AppTheme.dimens.corners.card),
                )
                .padding(
                    horizontal = AppTheme.dimens.paddings.horizontal,
                    vertical = AppTheme.dimens.paddings.vertical,
                ),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The icon is skipped when emojiId is null; while the ride is waiting it is drawn at
            // half opacity.
            state.emojiId?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimens.sizes.icon),
                    alpha = if (state.isWaiting) 0.5f else 1f,
                )
            }
            Spacer(Modifier.width(AppTheme.dimens.sizes.iconSpacing))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Scooters and e-bikes show their own number, bikes show a generic label, and
                    // any other type leaves this row empty.
                    when (state.transportType) {
                        WebsocketActivity.TransportType.Scooter,
                        WebsocketActivity.TransportType.EBike,
                        -> {
                            Text(
                                text = state.vehicleNumber,
                                color = state.textColor,
                                style = AppTheme.typography.body,
                            )
                        }
                        WebsocketActivity.TransportType.Bike -> {
                            Text(
                                text = stringResource(R.string.bike),
                                color = state.textColor,
                                style = AppTheme.typography.body,
                            )
                        }
                        else -> Unit
                    }
                }
                Spacer(Modifier.height(AppTheme.dimens.sizes.spacing))
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Image(
                        painter = painterResource(AppTheme.images.icons.vehicle.status),
                        contentDescription = null,
                    )
                    Spacer(Modifier.width(AppTheme.dimens.sizes.spacing))
                    // A null vehicleStatus gives an empty string, so the status icon still shows
                    // with no text beside it.
                    Text(
                        text = state.vehicleStatus?.let { stringResource(it.messageId) }.orEmpty(),
                        style = AppTheme.typography.caption,
                    )
                }
            }
            // The weighted spacer takes all leftover width, which pushes the battery indicator to
            // the right edge of the row.
            Spacer(Modifier.weight(1f))
            // With no battery state, nothing is drawn after the spacer.
            state.batteryState?.let { batteryLevel ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    Battery.battery(
                        batteryState = batteryLevel,
                    )
                }
            }
        }
        // The 50 dp bottom padding lets the last items scroll clear of the bottom of the panel.
        LazyColumn(
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, bottom = 50.dp),
        ) {
            // Bonuses cannot be opened while the ride is waiting.
            item { PrimaryActionItem(stateHolder, viewModel)(this) }
            // Electronic locks get this second action instead of any of the three lock-specific
            // items below.
            if (state.lockType == LockType.Electronic) {
                item { SecondaryActionItem(viewModel, stateHolder)(this) }
            }
            // Vehicles without a code, electronic or two-in-one lock, outside of booking
            if (state.lockType !in arrayOf(LockType.Code, LockType.Electronic, LockType.TwoInOne) &&
                state.status != WebsocketActivity.ActivityStatus.Booking
            ) {
                // The conditions here and on the next two items exclude each other, so at most one
                // of them appears. For example, a Code lock gives primary, description, spacer and
                // final item. An Electronic lock gives primary, secondary, spacer and final item.
                item(content = VehicleInfoViewSingletons.lambda1)
            }
            if (state.lockType == LockType.Code) {
                item { DescriptionItem(stateHolder)(this) }
            }
            if (state.lockType == LockType.TwoInOne) {
                item { TransportTypeItem(stateHolder, viewModel)(this) }
            }
            // Lazy items do not run in a ColumnScope, so the outer Column's receiver is
            // brought back here for the footer, which needs that scope.
            item { SpacerItem(this@Column)(this) }
            // This shared lambda is added unconditionally, so it is always the last item in the
            // list.
            item(content = VehicleInfoViewSingletons.lambda2)
        }
    }
    // Effects are collected only after the layout is emitted. Each effect goes to
    // vehicleInfoSideEffect together with the injected routers.
    viewModel.collectSideEffect { effect ->
        vehicleInfoSideEffect(effect, fragment, walletRouter, helpRouter)
    }
}

/**
 * Dispatches one effect to its destination. Help and bonuses open through the fragment's child
 * fragment manager, so they are tied to this fragment. Errors are shown as a toast on the hosting
 * activity. requireActivity throws IllegalStateException if the fragment is not attached when an
 * error arrives.
 */
private fun vehicleInfoSideEffect(
    sideEffect: VehicleInfoEffect,
    fragment: Fragment,
    walletRouter: WalletRouter,
    helpRouter: HelpDialogLauncher,
) {
    when (sideEffect) {
        // The help dialog is opened with a default HelpArgument, so it carries no ride-specific
        // data.
        VehicleInfoEffect.ShowHelp -> helpRouter.showHelp(fragment.childFragmentManager, HelpArgument())
        is VehicleInfoEffect.ShowError -> fragment.requireActivity().showToastForActivity(
            statusMessage = sideEffect.toast,
        )
        VehicleInfoEffect.ShowBonuses -> walletRouter.showDefaultScreen(
            fragment.childFragmentManager,
        )
    }
}
