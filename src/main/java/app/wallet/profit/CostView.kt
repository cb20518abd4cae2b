/*
 * Draws a packet's cost text on a rounded, clickable surface; a tap sends
 * ReplenishEvent.OnBonusChoose carrying the whole bonusView through onEvent. The surface gets one
 * fixed test tag shared by every packet, while the text gets the caller-built costTestId that
 * tells packets apart.
 */
package app.wallet.profit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.wallet.effects.ReplenishEvent
import app.resources.IdResources
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView
import app.theme.boundedClickable
import ui.compose.subTitleStyle
import uikit.theme.withTestId

@Composable
fun CostView(
    bonusView: BonusView,
    costTestId: String,
    onEvent: (ReplenishEvent) -> Unit
) {
    // Modifiers apply in order, so the 16 dp clip comes before the click modifier and confines
    // what it draws to the rounded shape.
    Surface(
        modifier = Modifier
            .clip(RoundedCornerShape(16.dp))
            .boundedClickable(
                onClick = {
                    onEvent(ReplenishEvent.OnBonusChoose(bonusView))
                }
            )
            .withTestId("WalletBonusPacket"),
        shape = RoundedCornerShape(16.dp)
    ) {
        // The cost colour is painted by this inner box, filling the clipped surface edge to edge.
        Box(
            modifier = Modifier
                .background(colorResource(IdResources.costBackground))
        ) {
            // The cost is shown as the text already held in bonusView, with no formatting here.
            Text(
                text = bonusView.cost,
                modifier = Modifier
                    .padding(vertical = 12.dp, horizontal = 23.dp)
                    .withTestId(costTestId),
                style = subTitleStyle()
            )
        }
    }
}
