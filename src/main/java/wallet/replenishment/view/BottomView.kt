/*
 * Draws the bottom panel of the replenishment screen: a divider, an optional deposit-bonus row,
 * and a full-width replenish button that sends ReplenishEvent.OnReplenish through onEvent. Whether
 * replenishmentBonus is blank decides the bonus text, its style and whether the icon shows.
 * isActiveContinueButton decides whether the button is enabled and the colour of its label. The
 * composable keeps no state of its own, so callers change it only by recomposing with new
 * arguments.
 */
package wallet.replenishment.view

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.wallet.effects.ReplenishEvent
import uikit.theme.withTestId
import resources.R
import typography.typeL2
import typography.typeLabel
import typography.typeV

@Composable
fun BottomView(
    modifier: Modifier,
    replenishmentBonus: String,
    isActiveContinueButton: Boolean,
    showDepositBonus: Boolean,
    onEvent: (ReplenishEvent) -> Unit
) {
    // A blank or whitespace-only string counts as not loaded. For example, "" or "  " selects the
    // placeholder text and the muted colour, and hides the icon.
    val isBonusLoaded = replenishmentBonus.isNotBlank()

    // A loaded value such as "150" shows as "+150". The plus sign is added here, so a value that
    // already starts with + would show it twice.
    val btnText = if (isBonusLoaded) {
        "+$replenishmentBonus"
    } else {
        stringResource(id = R.string.message_wallet_deposit_bonus_not_defined)
    }

    val btnTextStyle = if (isBonusLoaded) {
        typeL2()
    } else {
        // Only the placeholder overrides the colour, with onSurfaceB. A loaded bonus keeps
        // whatever colour typeL2 gives by default.
        typeL2(color = colorResource(id = R.color.onSurfaceB))
    }

    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .background(colorResource(id = R.color.surfaceFloor0))
    ) {
        DividerView()

        // When showDepositBonus is false, the whole row is left out, placeholder included, and
        // only the divider and the button remain.
        if (showDepositBonus) {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = 20.dp),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    modifier = Modifier.withTestId("DepositBonusLabel"),
                    text = stringResource(id = R.string.message_wallet_deposit_bonus_title),
                    style = typeLabel()
                )

                Row(
                    modifier = Modifier.wrapContentSize(),
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    Text(
                        modifier = Modifier
                            .padding(
                                end = 8.dp
                            )
                            .withTestId("ReplenishBonusValue"),
                        text = btnText,
                        style = btnTextStyle
                    )
                    // The icon appears only next to a loaded bonus, so the placeholder text stands
                    // alone.
                    if (isBonusLoaded) {
                        Image(
                            modifier = Modifier.withTestId("ReplenishBonusIcon"),
                            painter = painterResource(id = R.drawable.ic_logo_replenish),
                            contentDescription = null
                        )
                    }
                }
            }
        }

        // Enabled and disabled states share the tonal background, and every elevation is zero, so
        // the button draws no shadow in any state and its background never changes.
        Button(
            modifier = Modifier
                .fillMaxWidth()
                .padding(start = 20.dp, end = 20.dp, top = 16.dp, bottom = 20.dp)
                .height(56.dp)
                .withTestId("WalletReplenishButton"),
            onClick = { onEvent(ReplenishEvent.OnReplenish) },
            enabled = isActiveContinueButton,
            elevation = ButtonDefaults.elevation(
                defaultElevation = 0.dp,
                pressedElevation = 0.dp,
                hoveredElevation = 0.dp,
                focusedElevation = 0.dp
            ),
            shape = RoundedCornerShape(14.dp),
            colors = ButtonDefaults.buttonColors(
                backgroundColor = colorResource(id = R.color.tonal),
                disabledBackgroundColor = colorResource(id = R.color.tonal)
            )
        ) {
            // The label colour is the only visible sign of the enabled state: surfaceFloor0 when
            // isActiveContinueButton is true, disabledText otherwise.
            Text(
                text = stringResource(id = R.string.label_wallet_replenish),
                style = typeV(
                    color = colorResource(
                        id = if (isActiveContinueButton) {
                            R.color.surfaceFloor0
                        } else {
                            R.color.disabledText
                        }
                    )
                )
            )
        }
    }
}
