/*
 * Shows a tappable main-screen banner about a subscription freeze, but only when the banner state
 * asks for it. The message includes the freeze date until that date is reached, and then switches
 * to a plain message. A tap on the banner body and a tap on the close icon each send their own
 * action through onEvent. The caller handles that action, for example to open the freeze flow or
 * dismiss the banner.
 */
package banner.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import mainscreen.BannersState
import mainscreen.MainScreenAction
import app.theme.boundedClickable
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import uikit.theme.withTestId
import ui.compose.subTitleStyle

@Suppress("FunctionName")
@Composable
internal fun SubscriptionFreezeBanner(modifier: Modifier = Modifier, state: BannersState, onEvent: (MainScreenAction) -> Unit) {

    // Returning before any layout means nothing is emitted and the banner takes no space when the
    // flag is false.
    if (!state.isSubscriptionFreezeVisible) return

    // While isFreezeDateReached is false, the formatted message includes state.freezeDate; once it
    // is true, the undated string is used instead.
    val text = if (!state.isFreezeDateReached) {
        stringResource(ResourceIds.subscriptionFreezeBannerWithDate, state.freezeDate)
    } else {
        stringResource(ResourceIds.subscriptionFreezeBanner)
    }

    // The whole banner area is clickable and reports OnFreezeSubscriptionClickedAction; the test
    // id lets UI tests locate it.
    Box(
        modifier
            .fillMaxWidth()
            .padding(horizontal = 20.dp)
            .boundedClickable(onClick = { onEvent(MainScreenAction.OnFreezeSubscriptionClickedAction) })
            .withTestId("FreezeSubscriptionBanner"),
    ) {
        // Background stretched to the banner's size
        Image(
            painter = painterResource(DrawableResources.bgSubscriptionFreezeBanner),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.Center)
                .matchParentSize()
                .shadow(5.dp, RoundedCornerShape(16.dp))
                .clip(RoundedCornerShape(16.dp)),
            contentScale = ContentScale.FillBounds,
        )

        // The background uses matchParentSize, so it does not size the Box; the Text's vertical
        // padding largely sets the banner's height.
        Text(
            text = text,
            modifier = Modifier
                .align(Alignment.CenterStart)
                .padding(
                    top = 22.dp,
                    start = 20.dp,
                    bottom = 22.dp
                ),
            style = subTitleStyle(fontColor = colorResource(IdResources.bannerTextColor)),
        )

        // The close icon sits in the top-right corner with its own clickable, so a tap on it sends
        // OnFreezeSubscriptionClosedAction rather than the banner's click action.
        Image(
            painter = painterResource(DrawableResources.icClose),
            contentDescription = null,
            modifier = Modifier
                .align(Alignment.TopEnd)
                .padding(
                    top = 10.dp,
                    end = 10.dp,
                )
                .clip(CircleShape)
                .boundedClickable(onClick = { onEvent(MainScreenAction.OnFreezeSubscriptionClosedAction) })
                .withTestId("FreezeSubscriptionCloseButton"),
        )
    }
}
