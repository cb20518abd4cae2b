/*
 * Draws a promotional banner box on the main screen only while
 * state.isSubscriptionPromoBannerVisible is true, with no enter or exit animation; otherwise it
 * emits nothing. A tap on the box sends OnSubscriptionPromoClickedAction through onEvent, and a
 * tap on the top-right close icon sends OnSubscriptionPromoDismissAction. Whether the banner then
 * goes away depends on the handler updating BannersState.
 */
package banner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import app.theme.boundedClickable
import mainscreen.BannersState
import mainscreen.MainScreenAction
import mainscreen.OnSubscriptionPromoClickedAction
import mainscreen.OnSubscriptionPromoDismissAction
import ui.compose.subTitleStyle
import uikit.theme.withTestId

@Composable
fun PlusPromoBannerView(
    modifier: Modifier = Modifier,
    state: BannersState,
    onEvent: (MainScreenAction) -> Unit,
) {
    if (state.isSubscriptionPromoBannerVisible) {
        // The caller's modifier starts this chain, so any size or offset it sets applies before
        // the 20dp side margins. shadow with a positive elevation also clips to its shape, so the
        // background and the tappable area get the 16dp rounded corners.
        Box(
            modifier = modifier
                .fillMaxWidth()
                .padding(horizontal = 20.dp)
                .shadow(
                    elevation = 5.dp,
                    shape = RoundedCornerShape(16.dp)
                )
                .background(color = colorResource(IdResources.plusPromoBannerBackground))
                .boundedClickable {
                    onEvent(OnSubscriptionPromoClickedAction)
                }
                .padding(1.dp)
                .withTestId("PlusPromoBanner"),
        ) {
            // Box children are drawn in order, so this image at the right edge is drawn first, and
            // the title and close icon are drawn over it where they overlap.
            Image(
                painterResource(DrawableResources.plusPromoBannerImage),
                null,
                modifier = Modifier.align(Alignment.CenterEnd)
            )
            // The box has no fixed height, so it is as tall as the taller of the image and this
            // title with its 44dp of vertical padding.
            Text(
                text = stringResource(ResourceIds.plusPromoBannerTitle),
                modifier = Modifier
                    .align(Alignment.CenterStart)
                    .padding(
                        start = 20.dp,
                        top = 22.dp,
                        bottom = 22.dp
                    ),
                style = subTitleStyle(
                    colorResource(
                        IdResources.plusPromoBannerText
                    )
                )
            )
            // The close icon is clipped to a circle and has its own click handler; its test id
            // lets tests target it apart from the banner's.
            Image(
                painterResource(DrawableResources.plusPromoBannerCloseIcon),
                null,
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .padding(
                        top = 10.dp,
                        end = 10.dp
                    )
                    .clip(CircleShape)
                    .boundedClickable {
                        onEvent(OnSubscriptionPromoDismissAction)
                    }
                    .withTestId("PlusPromoCloseButton"),
            )
        }
    }
}
