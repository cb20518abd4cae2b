/*
 * Maps a subscription state to the icon and the three text resource ids shown in the subscription
 * notification view.
 */
package ru.altavan.feature_notifications_sheet.impl.presentation.views.subscription_freeze.entity

import app.resources.DrawableResources
import resources.ResourceIds
import app.subscription5.SubscriptionState

fun getSubscriptionNotificationConfig(
    type: SubscriptionState
): SubscriptionNotificationConfig {

    // Only SubscriptionFreeze gets the frozen icon and texts. Every other state falls to the
    // expired set, so a newly added state would show the expired texts unless a branch is added
    // here.
    return if (type == SubscriptionState.SubscriptionFreeze) {
        SubscriptionNotificationConfig(
            iconId = DrawableResources.ic_subscription_frozen,
            titleId = ResourceIds.subscription_freeze_title,
            descriptionId = ResourceIds.subscription_freeze_description,
            buttonTextId = ResourceIds.subscription_freeze_button
        )
    } else {
        SubscriptionNotificationConfig(
            iconId = DrawableResources.ic_subscription_expired,
            titleId = resources.ResourceIds.subscription_expired_title,
            descriptionId = resources.ResourceIds.subscription_expired_description,
            buttonTextId = resources.ResourceIds.subscription_expired_button
        )
    }
}
