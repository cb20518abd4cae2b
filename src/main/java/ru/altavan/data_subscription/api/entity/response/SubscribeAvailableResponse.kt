/*
 * Models the offered subscriptions with a success flag and keyed errors; every field at every
 * level is nullable, so readers must handle absent values.
 */
package ru.altavan.data_subscription.api.entity.response

data class SubscribeAvailableResponse(
    val entries: List<Subscription>?,
    val errors: List<Error>?,
    val succeeded: Boolean?
) {
    /**
     * Same shape as PlusCancelResponse.Error, but a separate type.
     */
    data class Error(
        val key: String?,
        val value: List<String>?
    )

    data class Subscription(
        val id: String?,
        val code: String?,
        val shortDescription: String?,
        val longDescription: String?,
        val promoDescription: String?,
        val pricePeriods: List<PricePeriod>?,
        val priceInfo: String?,
        val information: List<Information>?,
        val saleInfo: String?
    ) {
        data class Information(
            val imageUrl: String?,
            val text: String?
        )

        /**
         * Pairs a period with its price and an optional old price.
         */
        data class PricePeriod(
            val period: String?,
            val price: ValueMoneyResponse?,
            val oldPrice: ValueMoneyResponse?
        )
    }
}
