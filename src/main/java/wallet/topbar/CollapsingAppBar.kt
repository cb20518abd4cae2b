/*
 * Lays out the wallet screen's app bar as a centered column: balance header, an optional burning
 * bonuses block, the replenish button and a divider. Data arrives only as parameters, and the only
 * output is the replenish action sent through onEvent.
 */
package wallet.topbar

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import resources.ResourceIds
import app.wallet.burning.BurningBonuses
import app.wallet.screen.WalletScreenAction
import app.wallet.screen.WalletScreenState
import app.ui.buttons.PrimaryButton
import uikit.theme.withTestId
import wallet.replenishment.view.DividerView

@Composable
internal fun CollapsingAppBar(
    modifier: Modifier = Modifier,
    bonusesBalance: String,
    burningBonuses: List<WalletScreenState.BonusBurn>,
    totalBurningValue: String,
    totalBurningDate: String,
    isLoading: Boolean,
    onEvent: (WalletScreenAction) -> Unit,
) {
    // The button moves up when the burning bonuses block is shown
    val buttonTopPadding = (if (burningBonuses.isNotEmpty()) 0 else 48).dp
    // Arrangement.Bottom keeps the children packed against the bottom edge whenever the modifier
    // gives the column more height than they need.
    Column(
        modifier = modifier,
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom,
    ) {
        // isLoading goes only to the header; the button stays visible and clickable either way.
        BalanceHeader(Modifier.padding(top = 40.dp), bonusesBalance, isLoading)
        // With an empty list this block is skipped and the button gets a 48 dp top gap instead.
        // With one or more entries, the gap is the block's 24 dp bottom padding plus 0 dp above
        // the button.
        if (burningBonuses.isNotEmpty()) {
            BurningBonuses(
                Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 24.dp),
                burningBonuses,
                totalBurningValue,
                totalBurningDate,
            )
        }
        // The test id lets UI tests locate this button, and a click sends OnReplenishButtonClick.
        PrimaryButton(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, top = buttonTopPadding, end = 20.dp, bottom = 12.dp)
                .height(56.dp)
                .withTestId("WalletScreenReplenishButton"),
            text = stringResource(ResourceIds.replenishBalance),
            onClick = { onEvent(WalletScreenAction.OnReplenishButtonClick) },
        )
        DividerView()
    }
}
