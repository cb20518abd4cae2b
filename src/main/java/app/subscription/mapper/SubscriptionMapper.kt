package app.subscription.mapper

import android.app.Application
import app.auth2.AuthSession
import resources.ResourceIds
import ru.altavan.data_subscription.api.entity.response.UserSubscriptionsResponse.Subscription

/**
 * Texts of a user's subscription for the freeze screens.
 */
class SubscriptionMapper(
    private val application: Application,
    private val authSession: AuthSession,
) {

    /**
     * The price before the freeze with its short period, e.g. "299 ₽/month"; empty without a
     * price, and the bare price when the period is unknown.
     */
    fun formatPricePeriod(pricePeriod: Subscription.BeforeFreezePricePeriod?): String {
        val price = pricePeriod?.price?.getFormatted() ?: return ""
        val period = when (pricePeriod.period) {
            Subscription.Period.MONTH -> application.getString(ResourceIds.subscription_period_month_short)
            Subscription.Period.THREE_MONTH -> application.getString(ResourceIds.subscription_period_three_months_short)
            Subscription.Period.HALF_YEAR -> application.getString(ResourceIds.subscription_period_half_year_short)
            Subscription.Period.YEAR -> application.getString(ResourceIds.subscription_period_year_short)
            else -> ""
        }
        return if (period.isEmpty()) price else "$price/$period"
    }
}
