/*
 * Builds the look of a subscription carousel item from a Boolean selection transition and the
 * subscription type, and picks the purchase label text. getSubscriptionCarouselItemConfig combines
 * four private composables: the border and icon depend on the type, while the background and price
 * colours animate between their selected and unselected values. getSubscriptionLabel reads its
 * strings through the given Context.
 */
package app.subscription.utils

import android.content.Context
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.Transition
import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.resources.DrawableResources
import app.resources.IdResources
import resources.ResourceIds
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import ru.altavan.feature_subscription.impl.presentation.purchase.entity.SubscriptionCarouselItemConfig
import app.theme.defaultGradient

object SubscriptionsUtils {

    @Composable
    private fun getBackgroundColor(
        transition: Transition<Boolean>
    ): Color {
        // Animates toward the colour for the transition's target state: true gives the selected
        // background, and false gives the same unselected colour the unselected border uses.
        return transition.animateColor(
            targetValueByState = { isSelected ->
                if (isSelected)
                    colorResource(IdResources.colorSelectedBackground)
                else colorResource(IdResources.colorUnselected)
            },
            label = ""
        ).value
    }

    @Composable
    private fun getPriceColor(
        transition: Transition<Boolean>
    ): Color {
        return transition.animateColor(
            targetValueByState = { isSelected ->
                if (isSelected) colorResource(IdResources.colorSelectedPrice) else colorResource(IdResources.colorUnselectedPrice)
            },
            label = ""
        ).value
    }

    // The border follows the transition's current state, not its target state.
    @Composable
    private fun getSubscriptionBorderStroke(
        transition: Transition<Boolean>,
        subscriptionLabel: SubscriptionType?
    ): BorderStroke {
        return if (transition.currentState) {
            // A null or unlisted type falls to the else branch and gets the plain selected border
            // colour.
            when (subscriptionLabel) {
                SubscriptionType.PLUS -> BorderStroke(2.dp, colorResource(IdResources.colorPlusBorder))
                // MTS_PRIME is the only case that uses a gradient brush instead of a solid colour.
                SubscriptionType.MTS_PRIME -> BorderStroke(2.dp, defaultGradient())
                else -> BorderStroke(2.dp, colorResource(IdResources.colorSelectedBorder))
            }
        } else {
            BorderStroke(2.dp, colorResource(IdResources.colorUnselected))
        }
    }

    @Composable
    private fun getSubscriptionIcon(
        subscriptionLabel: SubscriptionType?
    ): Painter {
        return when (subscriptionLabel) {
            SubscriptionType.PLUS -> painterResource(DrawableResources.iconSubscription)
            // PLUS, null and every other type share the same icon, so only MTS_PRIME changes the
            // icon.
            SubscriptionType.MTS_PRIME -> painterResource(DrawableResources.iconPrimeSubscription)
            else -> painterResource(DrawableResources.iconSubscription)
        }
    }

    @Composable
    fun getSubscriptionCarouselItemConfig(
        transition: Transition<Boolean>,
        subscriptionLabel: SubscriptionType?
    ): SubscriptionCarouselItemConfig {
        // Each helper is composable, and the two colour helpers hold animation state that Compose
        // keeps by call position.
        val border = getSubscriptionBorderStroke(transition, subscriptionLabel)
        val icon = getSubscriptionIcon(subscriptionLabel)
        val backgroundColor = getBackgroundColor(transition)
        val priceColor = getPriceColor(transition)

        // This is true for any type other than MTS_PRIME and PLUS, including null. For example,
        // PLUS gives false and null gives true.
        val isIconToTextOffset = (subscriptionLabel == SubscriptionType.MTS_PRIME).not()
                && (subscriptionLabel == SubscriptionType.PLUS).not()

        return SubscriptionCarouselItemConfig(
            icon = icon,
            borderStroke = border,
            background = backgroundColor,
            priceColor = priceColor,
            isDefaultSubscription = isIconToTextOffset
        )
    }

    fun getSubscriptionLabel(
        selectedSubscription: AvailableSubscriptionsView?,
        context: Context
    ): String {
        // Comparing with true treats a null selection or a null paid flag as unpaid, so both go to
        // the else branch.
        return if (selectedSubscription?.paid == true) {
            // A null canChangePeriod counts as false and gives the paid label.
            if (selectedSubscription.canChangePeriod == true)
                context.resources.getString(ResourceIds.subscriptionLabelChangePeriod)
            else context.resources.getString(ResourceIds.subscriptionLabelPaid)
        } else {
            // Only more than one price period gives the multiple-periods label. One or zero
            // periods give the default label, and so does a null list or selection, through the
            // elvis fallback.
            selectedSubscription?.pricePeriods?.size?.let { size ->
                if (size > 1) context.resources.getString(ResourceIds.subscriptionLabelMultiplePeriods)
                else context.resources.getString(ResourceIds.subscriptionLabelDefault)
            } ?: context.resources.getString(ResourceIds.subscriptionLabelDefault)
        }
    }

}
