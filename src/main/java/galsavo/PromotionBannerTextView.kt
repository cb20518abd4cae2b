/*
 * Draws promoText as a caption inside a rounded, shadowed bubble; a tap anywhere on it sends
 * OnPromotionBannerClickedAction through onEvent, the same action the banner row sends.
 */
package galsavo

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.resources.IdResources
import app.theme.invisibleClickableLocking
import mainscreen.MainScreenAction
import uikit.theme.withTestId
import ui.compose.captionStyle

@Composable
fun PromotionTextView(
    promoText: String,
    onEvent: (MainScreenAction) -> Unit
) {
    // Modifier order matters here: the click handler comes first, so the outer 6dp padding is
    // tappable too. That padding leaves room for the shadow. The shadow and background share one
    // shape with a sharp 4dp top-start corner, and the last padding insets the text 12dp by 10dp.
    Box(
        modifier = Modifier
            .invisibleClickableLocking { onEvent(MainScreenAction.OnPromotionBannerClickedAction) }
            .padding(start = 6.dp, end = 6.dp, bottom = 6.dp)
            .shadow(
                6.dp,
                RoundedCornerShape(topStart = 4.dp, topEnd = 16.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
            )
            .background(
                colorResource(IdResources.promotionBannerColor),
                RoundedCornerShape(topStart = 4.dp, topEnd = 16.dp, bottomEnd = 16.dp, bottomStart = 16.dp)
            )
            .padding(horizontal = 12.dp, vertical = 10.dp)
            .withTestId("PromotionTitle")
    ) {
        Text(
            text = promoText,
            style = captionStyle()
        )
    }
}
