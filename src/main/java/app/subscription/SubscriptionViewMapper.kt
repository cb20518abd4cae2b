/*
 * Turns subscription response entities into view models whose display text comes from Android
 * string resources read through the passed `Context`. `toAvailableSubscriptions` maps each
 * subscription through `toSubscriptionView`, which fills the list-level price label from the first
 * price period only. `toSubscriptionPeriodView` builds the per-period view from the private price,
 * discount and label formatters.
 */
package app.subscription

import android.content.Context
import app.auth2.AuthSession
import resources.ResourceIds
import ru.altavan.base_subscriptions.api.entity.AvailableSubscriptionsView
import ru.altavan.base_subscriptions.api.entity.SubscriptionInformation
import ru.altavan.base_subscriptions.api.entity.SubscriptionPeriodView
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription.Information
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription.PricePeriod
import ru.altavan.data_subscription.api.entity.response.AvailableSubscriptionsResponse.Subscription.PricePeriod.Period
import subscription.SubscriptionMapper

class SubscriptionViewMapper(
    private val endpointResolver: AuthSession
) : SubscriptionMapper {

    override fun toSubscriptionPeriodView(
        pricePeriod: PricePeriod,
        context: Context
    ): SubscriptionPeriodView = with(pricePeriod) {
        // A missing `price` becomes an empty string, while a missing `oldPrice`, `priceMonth` or
        // `discount` stays null so the view can tell them apart from empty text.
        SubscriptionPeriodView(
            period = period,
            periodText = periodShortLabel(period, context),
            oldPrice = oldPrice?.getFormatted(),
            price = price?.getFormatted().orEmpty(),
            buttonBuyPriceText = formatPrice(pricePeriod, context),
            oneMonthPrice = formatMonthlyPrice(pricePeriod, context),
            discount = formatDiscount(pricePeriod, context)
        )
    }

    /**
     * Suspends because `toSubscriptionView` suspends. The output keeps the input order and has one
     * view per subscription.
     */
    override suspend fun toAvailableSubscriptions(
        subscriptions: List<Subscription>,
        context: Context
    ) = subscriptions.map { toSubscriptionView(it, context) }

    /**
     * Always returns "<price> / <label>". A missing price and an unmatched period both give empty
     * parts, so the result can be just " / ".
     */
    private fun formatPrice(pricePeriod: PricePeriod, context: Context): String {
        val price = pricePeriod.price?.getFormatted().orEmpty()
        val periodLabel = periodLabel(pricePeriod.period, context)
        return "$price / $periodLabel"
    }

    /**
     * Passes the raw discount value as the format argument of the discount string resource. A null
     * discount gives null.
     */
    private fun formatDiscount(pricePeriod: PricePeriod, context: Context): String? {
        return pricePeriod.discount?.let {
            context.getString(ResourceIds.subscription_discount, it)
        }
    }

    private fun formatMonthlyPrice(pricePeriod: PricePeriod, context: Context): String? {
        return pricePeriod.priceMonth?.let {
            "${it.getFormatted()} / ${context.getString(ResourceIds.subscription_month_unit)}"
        }
    }

    private fun formatBasePrice(pricePeriod: PricePeriod?): String {
        return pricePeriod?.price?.getFormatted().orEmpty()
    }

    /**
     * Matches on the `periodType` value of the four known periods rather than on the enum itself.
     * A null price period, a null period or any other type gives "".
     */
    private fun periodTypeLabel(pricePeriod: PricePeriod?, context: Context): String {
        return when (pricePeriod?.period?.periodType) {
            Period.MONTH.periodType -> context.getString(ResourceIds.subscription_period_month)
            Period.THREE_MONTH.periodType -> context.getString(ResourceIds.subscription_period_three_months)
            Period.HALF_YEAR.periodType -> context.getString(ResourceIds.subscription_period_half_year)
            Period.YEAR.periodType -> context.getString(ResourceIds.subscription_period_year)
            else -> ""
        }
    }

    /**
     * Full period names, used in the buy-button text. `periodShortLabel` below covers the same
     * four periods with short resources, and both return "" for anything else, including null.
     */
    private fun periodLabel(period: Period?, context: Context): String {
        return when (period) {
            Period.MONTH -> context.getString(ResourceIds.subscription_period_month)
            Period.THREE_MONTH -> context.getString(ResourceIds.subscription_period_three_months)
            Period.HALF_YEAR -> context.getString(ResourceIds.subscription_period_half_year)
            Period.YEAR -> context.getString(ResourceIds.subscription_period_year)
            else -> ""
        }
    }

    private fun periodShortLabel(period: Period?, context: Context): String {
        return when {
            period == Period.MONTH -> context.getString(ResourceIds.subscription_period_month_short)
            period == Period.THREE_MONTH -> context.getString(ResourceIds.subscription_period_three_months_short)
            period == Period.HALF_YEAR -> context.getString(ResourceIds.subscription_period_half_year_short)
            period == Period.YEAR -> context.getString(ResourceIds.subscription_period_year_short)
            else -> ""
        }
    }

    private suspend fun toSubscriptionInformation(subscriptionInformation: Information) =
        with(subscriptionInformation) {
            // `imageUrl` and `text` default to empty strings, while `deeplink` is passed through
            // even when null.
            SubscriptionInformation(
                imageUrl = imageUrl.orEmpty(),
                text = text.orEmpty(),
                deeplink = deeplink
            )
        }

    /**
     * A null information list becomes an empty list, so the view never receives null.
     */
    private suspend fun toSubscriptionInformationList(subscriptionsInformation: List<Information>?) =
        subscriptionsInformation?.map {
            toSubscriptionInformation(it)
        } ?: emptyList()

    /**
     * `paid` is true exactly when `customerSubscriptionId` is non-null.
     */
    suspend fun toSubscriptionView(subscription: Subscription, context: Context): AvailableSubscriptionsView {
        // Only the first price period feeds the summary price. When `pricePeriods` is null or
        // empty, both price and label are "", so `price` becomes " / ". The full `pricePeriods`
        // list is still passed through unchanged.
        val price = formatBasePrice(subscription.pricePeriods?.firstOrNull())
        val periodType = periodTypeLabel(subscription.pricePeriods?.firstOrNull(), context)
        return AvailableSubscriptionsView(
            id = subscription.id,
            paidSubscriptionId = subscription.customerSubscriptionId,
            mtsPrimeLink = subscription.webViewLink,
            advertisingLink = subscription.advertisingLink,
            type = subscription.code,
            information = toSubscriptionInformationList(subscription.information),
            provider = subscription.provider,
            paid = subscription.customerSubscriptionId != null,
            shortDescription = subscription.shortDescription,
            price = "$price / $periodType",
            pricePeriods = subscription.pricePeriods,
            paidPeriod = subscription.paidPeriod,
            canChangePeriod = subscription.canChangePeriod
        )
    }
}
