/*
 * Builds, without drawing, the composable body of one lazy carousel item: the returned block
 * renders a SubscriptionItem with the given subscription, type and event callback. It passes the
 * modifier from UnselectedCarouselItemModifierLambda to conditional keyed on selected.
 */
package app.subscription.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.purchase.mvi.PurchaseAction
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import uikit.theme.withTestId
import app.resources.conditional

/**
 * Returning the lambda lets callers use it directly as an item body; index 2 gives the test id
 * SubscriptionCarouselItem2.
 */
internal fun SubscriptionCarouselItem(
    availableSubscriptionsView: AvailableSubscriptionsView,
    subscriptionType: SubscriptionType?,
    onEvent: (PurchaseAction) -> Unit,
    selected: Boolean,
    index: Int,
    shapeResource: RoundedCornerShape,
    backgroundResource: Color
): @Composable LazyItemScope.() -> Unit = {
        SubscriptionItem(
            subscription = availableSubscriptionsView,
            type = subscriptionType,
            onEvent = onEvent,
            modifier = Modifier
                .conditional(
                    selected,
                    UnselectedCarouselItemModifierLambda(shapeResource, backgroundResource)
                )
                .withTestId("SubscriptionCarouselItem$index"),
        )
    }
