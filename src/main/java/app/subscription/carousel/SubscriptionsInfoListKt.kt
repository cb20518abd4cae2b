/*
 * Renders a white column of subscription information rows, one infoItem card per entry, each with
 * a 48 dp network image beside its text. Entries with a deeplink become clickable rows with a
 * rounded ripple that send PurchaseAction.InfoItemClick carrying that deeplink through onEvent.
 * Entries without one are static. Both kinds share the bottom spacing, the overlay applied through
 * conditional on instrumentsEnabled, and an indexed test id.
 */
package app.subscription.carousel

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.unit.dp
import app.purchase.mvi.PurchaseAction
import ru.altavan.base_subscriptions.api.entity.SubscriptionInformation
import ui.compose.NetworkImage
import uikit.theme.withTestId
import uikit.R
import app.resources.conditional
import uikit.effects.shapedOverlay
import uikit.theme.AppTheme

@Composable
internal fun infoList(
    modifier: Modifier = Modifier,
    instrumentsEnabled: Boolean = false,
    subscriptionInfo: List<SubscriptionInformation>?,
    onEvent: (PurchaseAction) -> Unit
) {
    val infoBackgroundColor = colorResource(R.color.info_overlay)
    // Despite its name, this 16 dp value is also the column's top padding and the corner radius of
    // the click clip and overlay, so changing it changes all three.
    val paddingHorizontal = 16.dp

    Column(
        modifier = modifier
            .background(
                color = Color.White,
            )
            .padding(
                start = 20.dp,
                top = paddingHorizontal,
                end = 20.dp
            )
            .fillMaxWidth()
    ) {
        // A null list leaves the column empty. The index feeds each row's test id, so the third
        // entry gets SubscriptionPurchaseInfoItem2.
        subscriptionInfo?.forEachIndexed { index, info ->
            if (info.deeplink != null) {
                // Each clickable row gets its own interaction source, remembered so the ripple's
                // press state survives recomposition.
                val clickInteractionSource = remember { MutableInteractionSource() }

                // Clip comes before clickable so the ripple stays inside the rounded shape. The
                // padding follows clickable, so the 10 dp gap below the card is also part of the
                // touch target.
                infoItem(
                    text = info.text,
                    imageUrl = info.imageUrl,
                    modifier = Modifier
                        .clip(RoundedCornerShape(paddingHorizontal))
                        .clickable(
                            interactionSource = clickInteractionSource,
                            indication = ripple(bounded = true),
                            onClick = {
                                onEvent(
                                    PurchaseAction.InfoItemClick(
                                        deeplink = info.deeplink,
                                    )
                                )
                            },
                        )
                        .padding(
                            bottom = 10.dp
                        )
                        // The shaped color is only applied while instrumentsEnabled is set
                        .conditional(
                            instrumentsEnabled,
                            {
                                shapedOverlay(
                                    RoundedCornerShape(paddingHorizontal),
                                    infoBackgroundColor,
                                )
                            }
                        )
                        .withTestId("SubscriptionPurchaseInfoItem$index")
                )
            } else {
                // Rows without a deeplink skip clip and clickable, so they show no ripple and send
                // no event.
                infoItem(
                    text = info.text,
                    imageUrl = info.imageUrl,
                    modifier = Modifier
                        .padding(
                            bottom = 10.dp
                        )
                        .conditional(
                            instrumentsEnabled,
                            {
                                shapedOverlay(
                                    RoundedCornerShape(paddingHorizontal),
                                    infoBackgroundColor,
                                )
                            }
                        )
                        .withTestId("SubscriptionPurchaseInfoItem$index")
                )
            }
        }
    }
}

/**
 * The outer Surface takes the caller's modifier and fills the width, drawing a card with 16 dp
 * corners and 2 dp elevation.
 */
@Composable
private fun infoItem(
    text: String,
    imageUrl: String,
    modifier: Modifier = Modifier
) {
    Surface(
        modifier = modifier.fillMaxWidth(),
        shape = RoundedCornerShape(16.dp),
        elevation = 2.dp,
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Rounded corners on this surface clip the image. Its 20 dp top and bottom padding
            // makes the image column 20 + 48 + 20 = 88 dp tall.
            Surface(
                shape = RoundedCornerShape(16.dp),
                elevation = 0.dp,
                modifier = Modifier
                    .padding(
                        top = 20.dp,
                        start = 20.dp,
                        bottom = 20.dp
                    )
                    .size(48.dp)
            ) {
                // Crop fills the 48 dp square and cuts off whatever part of the image falls
                // outside it.
                NetworkImage(
                    url = imageUrl,
                    contentScale = ContentScale.Crop,
                )
            }

            // The Row centers the text vertically against the image. Its 16 dp start padding is
            // the gap after the image, and its 20 dp end padding matches the image's start inset.
            Text(
                text = text,
                style = AppTheme.typography.bodyMMedium,
                modifier = Modifier
                    .padding(
                        start = 16.dp,
                        top = 22.dp,
                        end = 20.dp,
                        bottom = 22.dp
                    )
            )
        }
    }
}
