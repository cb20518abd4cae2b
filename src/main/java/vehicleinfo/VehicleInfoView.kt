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
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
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
import battery.BatteryLevelIndicator
import bonus.BonusButton
import common.R
import resources.showToastForActivity
import help.HelpDialogLauncher
import uikit.theme.AppTheme
import wallet.WalletRouter

@Composable
fun VehicleInfoView(
    fragment: Fragment,
    viewModel: ActiveRideViewModel = koinInject(),
    walletRouter: WalletRouter = koinInject(),
    helpRouter: HelpDialogLauncher = koinInject(),
) {
    val state by viewModel.collectAsStateNoLifecycle()
    Column(
        modifier = Modifier
            .background(AppTheme.colors.common.background),
    ) {
        // The outer padding insets the card border from the screen edges; the inner padding after
        // the border keeps the content off the rounded outline. Swapping their order would draw
        // the border at the full width.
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
            // This value is passed straight to painterResource as a drawable resource id. When it
            // is null no image is drawn, but the spacer below still reserves its width.
            state.vehicleNumber?.let { icon ->
                Image(
                    painter = painterResource(icon),
                    contentDescription = null,
                    modifier = Modifier.size(AppTheme.dimens.sizes.icon),
                    alpha = if (state.isDisabled) 0.5f else 1f,
                )
            }
            Spacer(Modifier.width(AppTheme.dimens.sizes.iconSpacing))
            Column {
                Row(verticalAlignment = Alignment.CenterVertically) {
                    // Scooters and e-bikes show the battery text, bikes show a fixed label, and
                    // any other type leaves this row empty. The row still exists, so the spacing
                    // below it stays.
                    when (state.transportType) {
                        WebsocketActivity.TransportType.Scooter,
                        WebsocketActivity.TransportType.EBike,
                        -> {
                            state.batteryState?.let { batteryState ->
                                Text(
                                    text = stringResource(batteryState.text),
                                    color = state.textColor,
                                    style = AppTheme.typography.body,
                                )
                                Spacer(Modifier.width(AppTheme.dimens.sizes.spacing))
                                // The spinner is shown only while the battery state asks for it.
                                // The text above is always drawn when a battery state exists.
                                if (batteryState.showProgress) {
                                    CircularProgressIndicator(
                                        modifier = Modifier.size(AppTheme.dimens.sizes.progress),
                                        strokeWidth = 2.dp,
                                    )
                                }
                            }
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
                    Text(
                        text = state.vehicleStatus,
                        style = AppTheme.typography.caption,
                    )
                }
            }
            // The weighted spacer takes all leftover width, pushing the battery indicator to the
            // end of the row.
            Spacer(Modifier.weight(1f))
            state.batteryLevel?.let { batteryLevel ->
                Row(verticalAlignment = Alignment.CenterVertically) {
                    BatteryLevelIndicator(
                        batteryLevel = batteryLevel,
                        showPercent = true,
                    )
                }
            }
        }
        // The bottom padding leaves room under the last row so it can scroll clear of anything
        // overlaying the bottom of the screen.
        LazyVerticalGrid(
            columns = GridCells.Fixed(2),
            contentPadding = PaddingValues(start = 10.dp, end = 10.dp, bottom = 50.dp),
        ) {
            item {
                // Bonuses cannot be opened while the ride state is disabled.
                BonusButton(
                    onClick = { viewModel.handle(VehicleInfoIntent.OpenBonus) },
                    enabled = !state.isDisabled,
                )
            }
            // The booking item appears only in the Booking status. The classic edge line further
            // down is shown only outside Booking, so the two never appear together.
            if (state.status == WebsocketActivity.ActivityStatus.Booking) {
                item {
                    BookingItem(state = state, viewModel = viewModel)
                }
            }
            if (state.lockType == LockType.Electronic) {
                item {
                    ElectronicLockItem(viewModel = viewModel, state = state)
                }
            }
            // Vehicles without a code, electronic or two-in-one lock, outside of booking
            if (state.lockType !in arrayOf(LockType.Code, LockType.Electronic, LockType.TwoInOne) &&
                state.status != WebsocketActivity.ActivityStatus.Booking
            ) {
                item {
                    ClassicEdgeLine()
                }
            }
            if (state.lockType == LockType.Code) {
                item {
                    LockCodeItem(state = state)
                }
            }
            if (state.lockType == LockType.TwoInOne) {
                item {
                    TwoInOneLockItem(state = state, viewModel = viewModel)
                }
            }
            item {
                // Grid items do not run in a ColumnScope, so the outer Column's receiver is
                // brought back here for the footer, which needs that scope.
                with(this@Column) {
                    VehicleInfoFooter()
                }
            }
            item {
                Space()
            }
        }
    }
    // One-off effects from the view model go through the fragment here, so dialogs, toasts and
    // navigation get a fragment manager or activity that compose state does not hold.
    viewModel.CollectSideEffect { effect ->
        vehicleInfoSideEffect(effect, fragment, walletRouter, helpRouter)
    }
}

private fun vehicleInfoSideEffect(
    sideEffect: Effect,
    fragment: Fragment,
    walletRouter: WalletRouter,
    helpRouter: HelpDialogLauncher,
) {
    when (sideEffect) {
        // The child fragment manager ties the help dialog and the wallet screen to this fragment's
        // lifecycle.
        Effect.ShowHelp -> helpRouter.showHelp(fragment.childFragmentManager, HelpArgument())
        is Effect.ShowError -> fragment.requireActivity().showToastForActivity(
            message = sideEffect.toast,
        )
        Effect.ShowBonuses -> walletRouter.openWallet(
            fragment.childFragmentManager,
        )
    }
}
