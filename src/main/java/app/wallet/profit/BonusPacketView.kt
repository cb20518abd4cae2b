/*
 * Draws one bonus packet as a box, with its cost button at the bottom start and a profit badge at
 * the top end when the packet's profit is non-zero. Taps on the cost go out through onEvent, and
 * testId is appended to each child's test tag so packets in a list get distinct tags.
 */
package app.wallet.profit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.wallet.effects.ReplenishEvent
import app.resources.IdResources
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView
import java.math.BigDecimal

@Composable
fun BonusPacketView(
    bonusView: BonusView,
    testId: Int,
    onEvent: (ReplenishEvent) -> Unit
) {
    // The outer box and both columns share this colour, so the padding gap around the cost shows
    // the same background.
    val backgroundColor = colorResource(IdResources.bonusPacketBackground)

    Box(modifier = Modifier.background(backgroundColor)) {
        Column(
            modifier = Modifier
                .padding(top = 10.dp, end = 6.dp)
                .background(backgroundColor)
                .align(Alignment.BottomStart)
        ) {
            // For testId 2 the cost tag becomes BonusPacketCost2.
            CostView(bonusView, "BonusPacketCost$testId", onEvent)
        }

        // The profit badge is shown only for packets with a non-zero profit
        if (bonusView.profitValue.compareTo(BigDecimal(0.0)) != 0) {
            // Reached only when compareTo finds profitValue numerically non-zero; compareTo
            // ignores scale, so a value such as 0.00 still hides the badge, while the badge text
            // comes from the separate profit field.
            Column(
                modifier = Modifier
                    .background(backgroundColor)
                    .align(Alignment.TopEnd)
            ) {
                ProfitView(
                    profit = bonusView.profit,
                    profitTestId = "BonusPacketProfit$testId",
                    iconTestId = "BonusPacketProfitIcon$testId"
                )
            }
        }
    }
}
