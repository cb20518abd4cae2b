/*
 * Renders a horizontal row of subscription cards and scrolls it once to the card whose type
 * matches the selected type. SubscriptionsCarousel builds the row and picks how each entry is
 * composed, while SubscriptionItem draws one card. Each card reports taps upward through onEvent
 * as a PurchaseAction.SubscriptionClick carrying that card's view. The selected type only changes
 * how cards look and where the row starts, so the caller owns selection and must pass the new type
 * back in.
 */
package app.subscription.carousel

import androidx.compose.ui.Alignment
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.ui.Modifier
import androidx.compose.animation.core.updateTransition
import app.subscription.utils.SubscriptionsUtils
import decor.selectionBorder
import androidx.compose.ui.draw.clip
import androidx.compose.foundation.Image
import androidx.compose.foundation.border
import androidx.compose.ui.graphics.Color
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.rememberLazyListState
import listext.ListExtensions
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.ripple
import app.purchase.mvi.PurchaseAction
import androidx.compose.ui.res.colorResource
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.foundation.shape.RoundedCornerShape
import uikit.theme.withTestId
import uikit.theme.AppTheme
import app.resources2.ColorIds
import uikit.`if`
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

@Composable
internal fun SubscriptionsCarousel(
    modifier: Modifier = Modifier,
    hasUserSubscription: Boolean = false,
    availableSubscriptions: List<AvailableSubscriptionsView>?,
    selectedSubscriptionType: SubscriptionType?,
    onEvent: (PurchaseAction) -> Unit
) {
    // The first card of the list gets an extra start padding.
    val selectedSubscription = availableSubscriptions?.firstOrNull()
    // Only the card whose id equals this first element's id goes through the SubscriptionItem
    // branch below; cards with duplicate ids would all take it.
    val selectedSubscriptionId = selectedSubscription?.id
    // The color and the 20dp shape are resolved once per composition and shared by both branches,
    // so every card's border uses the same values.
    val unselectedBorderColor = colorResource(ColorIds.carouselBorder)
    val carouselBorderStroke = RoundedCornerShape(20.dp)

    val carouselState = rememberLazyListState()

    // Keyed on Unit, this runs only on first composition, so later changes to the list or the
    // selected type do not scroll the row again.
    LaunchedEffect(Unit) {
        // A null list, or a null result from the lookup, falls back to index 0, the start of the
        // row.
        val index = availableSubscriptions?.let { subscriptions ->
            with(ListExtensions) {
                // For example, with cards of types A, B and C and B selected, the index is 1 and B
                // becomes the first visible card.
                subscriptions.indexOfFirstOrNull { it.type == selectedSubscriptionType }
            }
        } ?: 0
        carouselState.scrollToItem(index)
    }

    LazyRow(
        modifier = modifier
            .background(color = Color.White)
            .padding(top = 24.dp)
            .fillMaxWidth(),
        state = carouselState,
        content = {
            availableSubscriptions?.forEachIndexed { index, view ->
                if (view.id == selectedSubscriptionId){
                    item {
                        SubscriptionItem(
                            modifier = Modifier
                                .padding(start = 20.dp)
                                .`if`(hasUserSubscription) {
                                    // The border is tied to hasUserSubscription, so cards get no
                                    // extra outline when it is false.
                                    selectionBorder(carouselBorderStroke, unselectedBorderColor)
                                }
                                .withTestId("SubscriptionCarouselItem$index"),
                            subscription = view,
                            type = selectedSubscriptionType,
                            onEvent = onEvent
                        )
                    }
                } else {
                    // Every other card gets its content from SubscriptionCarouselItem, which
                    // receives the same flag, index, shape and color as the branch above.
                    item(
                        content = SubscriptionCarouselItem(
                            view,
                            selectedSubscriptionType,
                            onEvent,
                            hasUserSubscription,
                            index,
                            carouselBorderStroke,
                            unselectedBorderColor
                        )
                    )
                }
            }
        }
    )
}

@Composable
internal fun SubscriptionItem(
    subscription: AvailableSubscriptionsView,
    type: SubscriptionType?,
    onEvent: (PurchaseAction) -> Unit,
    modifier: Modifier = Modifier,
) {
    // The transition target is true only when this card's type equals the selected type, so the
    // config values can animate between selected and unselected states.
    val selectedTransition = updateTransition(type == subscription.type, label = "")
    val config = SubscriptionsUtils.getSubscriptionCarouselItemConfig(selectedTransition, subscription.type)

    // Padding comes before size, so the 10dp gap lies outside the 170 by 150dp card. Clipping
    // after the border keeps the ripple inside the rounded corners.
    Surface(
        modifier = modifier
            .padding(end = 10.dp)
            .size(
                width = 170.dp,
                height = 150.dp
            )
            .border(config.borderStroke, RoundedCornerShape(24.dp))
            .clip(RoundedCornerShape(24.dp))
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = ripple(true),
                onClick = { onEvent(PurchaseAction.SubscriptionClick(subscription)) }
            ),
        shape = RoundedCornerShape(24.dp),
        elevation = 2.dp,
        content = {
            Column(
                modifier = Modifier.fillMaxSize().background(color = config.background),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // When no icon is shown, the 24dp spacer keeps the price text from sitting at the
                // top edge.
                if (!config.isDefaultSubscription) {
                    Image(
                        config.icon,
                        null,
                        Modifier.padding(
                            start = 16.dp,
                            top = 16.dp
                        )
                    )
                } else {
                    Spacer(modifier = Modifier.size(24.dp))
                }
                // A null price shows as an empty line, so the description keeps its position.
                Text(
                    text = subscription.price ?: "",
                    modifier = Modifier.padding(start = 16.dp, top = 18.dp),
                    color = config.priceColor,
                    letterSpacing = 0.sp,
                    style = AppTheme.typography.title3,
                )
                Text(
                    text = subscription.shortDescription.orEmpty(),
                    modifier = Modifier.padding(
                        start = 17.dp,
                        end = 17.dp,
                        top = 8.dp
                    ),
                    style = AppTheme.typography.bodyMd
                )
            }
        }
    )
}
