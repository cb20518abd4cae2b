/*
 * Holds resource ids for one notification's icon, title, description and button text.
 * getSubscriptionNotificationConfig builds it from a subscription state.
 */
package ru.altavan.feature_notifications_sheet.impl.presentation.views.subscription_freeze.entity

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes

data class SubscriptionNotificationConfig(
    @get:DrawableRes val iconId: Int,
    @get:StringRes val titleId: Int,
    @get:StringRes val descriptionId: Int,
    @get:StringRes val buttonTextId: Int,
)
