package app.subscription.carousel

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.purchase.mvi.PurchaseAction
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ui.instrumentation.instrumental
import uikit.conditional

/**
 * Stateless item content for a subscription carousel; every value it draws is fixed at
 * construction, so a change in selection needs a new instance.
 */
internal class SubscriptionCarouselItem(
    private val availableSubscriptionsView: AvailableSubscriptionsView,
    private val subscriptionType: SubscriptionType,
    private val onEvent: (PurchaseAction) -> Unit,
    private val selected: Boolean,
    private val index: Int,
    private val shapeResource: RoundedCornerShape,
    private val backgroundResource: Color
) : @Composable LazyItemScope.() -> Unit {

    @Composable
    override fun invoke(item: LazyItemScope) {
        // The test tag takes the carousel index, so tags stay distinct only while each index is
        // used once.
        SubscriptionItem(
            availableSubscriptionsView = availableSubscriptionsView,
            subscriptionType = subscriptionType,
            onEvent = onEvent,
            modifier = Modifier
                .conditional(
                    selected,
                    UnselectedCarouselItemModifierLambda(shapeResource, backgroundResource)
                )
                .instrumental("SubscriptionCarouselItem$index"),
        )
    }
}
