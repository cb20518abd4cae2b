/*
 * Groups the styling of one subscription carousel card (icon, border, background, price color)
 * with a flag marking the default subscription.
 */
package ru.altavan.feature_subscription.impl.presentation.purchase.entity

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

data class SubscriptionCarouselItemConfig(
    val icon: Painter,
    val borderStroke: BorderStroke,
    val background: Color,
    val priceColor: Color,
    val isDefaultSubscription: Boolean
)
