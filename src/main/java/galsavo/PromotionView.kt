/*
 * Lays out the promotion artwork in one vertically centred row, followed by a frozen indicator
 * icon when isFrozen is true, and sends OnPromotionBannerClickedAction on tap.
 */
package galsavo

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.theme.invisibleClickableLocking
import mainscreen.MainScreenAction
import promotion2.PromotionData.PromotionSubscriptionType
import uikit.theme.withTestId

@Composable
fun PromotionView(
    modifier: Modifier,
    promoSubscriptionType: PromotionSubscriptionType,
    isFrozen: Boolean,
    cashbackBalance: String,
    onEvent: (MainScreenAction) -> Unit
) {
    // The Row builds its own Modifier chain, and the modifier parameter goes only to
    // PromotionImage, so callers size the artwork, not the row.
    Row(
        modifier = Modifier
            .invisibleClickableLocking { onEvent(MainScreenAction.OnPromotionBannerClickedAction) }
            .withTestId("PromotionBanner"),
        verticalAlignment = Alignment.CenterVertically
    ) {
        PromotionImage(
            modifier = modifier,
            promoType = promoSubscriptionType,
            cashbackBalance = cashbackBalance
        )
        if (isFrozen) {
            // The 4dp start padding separates the indicator from the artwork; when isFrozen is
            // false, nothing takes its place.
            Image(
                painter = painterResource(DrawableResources.frozenIndicator),
                contentDescription = null,
                modifier = Modifier.padding(start = 4.dp)
            )
        }
    }
}
