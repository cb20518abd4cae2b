/*
 * Shows bonus packets in a horizontal, lazily composed row on a dark grey band, after a 20 dp
 * leading spacer. Each packet gets its list index as its testId, and onEvent is passed unchanged
 * to every packet so taps reach the caller.
 */
package app.wallet.profit

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.wallet.effects.ReplenishEvent
import ru.altavan.feature_wallet.impl.presentation.replenishment_screen.entity.BonusView

@Composable
fun BonusesPacketsCarouselView(
    bonusPackets: List<BonusView>,
    onEvent: (ReplenishEvent) -> Unit
) {
    LazyRow(
        modifier = Modifier
            .background(Color.DarkGray)
            .padding(start = 0.dp, top = 16.dp, end = 0.dp, bottom = 24.dp)
            .fillMaxWidth()
    ) {
        // A separate leading item gives the first packet a 20 dp inset while the row's horizontal
        // padding stays zero, so the inset scrolls away with the content.
        item {
            Spacer(modifier = Modifier.width(20.dp))
        }
        // The index is the position in bonusPackets, so the third packet gets testId 2 and tags
        // such as BonusPacketCost2.
        itemsIndexed(bonusPackets) { index, bonusPacket ->
            BonusPacketView(bonusPacket, index, onEvent)
            // Emitted inside every item, so the last packet is also followed by this gap.
            Spacer(modifier = Modifier.width(6.dp))
        }
    }
}
