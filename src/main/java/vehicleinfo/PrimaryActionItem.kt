/*
 * Lazy list row that shows the bonuses sum in a wallet and turns a tap into an OnWalletClick event
 * for the view model. Taps are accepted only while the state's isWaiting flag is false.
 */
package vehicleinfo

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import vehicleinfo.VehicleInfoAction.OnWalletClick
import vehicleinfo2.Wallet

internal class PrimaryActionItem(
    private val state: State<VehicleInfoState>,
    private val viewModel: ActiveRideViewModel,
) : @Composable
(LazyItemScope) -> Unit {

    private fun navigateToRoute() {
        viewModel.handleEvent(OnWalletClick)
    }

    @Composable
    private fun LazyItemScope.Content() {
        Wallet(
            sum = state.value.bonuses ?: "",
            walletClick = { navigateToRoute() },
            isClickable = !state.value.isWaiting,
        )
    }

    @Composable
    override fun invoke(
        p1: LazyItemScope,
    ) {
        p1.Content()
    }
}
