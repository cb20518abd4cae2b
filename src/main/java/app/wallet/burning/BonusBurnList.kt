/*
 * Shows an animated column of burn entries, one BonusBurnItem per list element, with dividers
 * between neighbouring entries. Each element's position is passed on as the item index for test
 * tags, and its value is shown with a leading minus sign.
 */
package app.wallet.burning

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.wallet.screen.WalletScreenState
import ui.compose.contentDivider
import uikit.theme.withTestId

/**
 * Displays burning date and value from list of bonus that burned at that
 * date.
 */
@Composable
internal fun showList(
    modifier: Modifier = Modifier,
    visible: Boolean,
    burningBonuses: List<WalletScreenState.BonusBurn>
) {
    // Shows by expanding down from the top edge while fading in from 30% opacity, and hides by
    // shrinking and fading out.
    AnimatedVisibility(
        visible = visible,
        enter = expandVertically(expandFrom = Alignment.Top) + fadeIn(initialAlpha = 0.3f),
        exit = shrinkVertically() + fadeOut()
    ) {

        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            modifier = modifier
        ) {
            // mapIndexed runs here only for its side effects, and its list of results is thrown
            // away. A bonusValue of 150 is shown as "-150".
            burningBonuses.mapIndexed { index, bonusBurn ->
                BonusBurnItem(
                    index = index,
                    burningDate = bonusBurn.burnDate,
                    burningValue = "-${bonusBurn.bonusValue}"
                )
                //Don't add on last item.
                if (index != burningBonuses.lastIndex) {
                    // With three entries (lastIndex 2), dividers follow only indices 0 and 1. An
                    // empty list draws nothing inside the column.
                    contentDivider(Modifier.withTestId("WalletBonusBurnDivider"))
                }
            }
        }
    }
}
