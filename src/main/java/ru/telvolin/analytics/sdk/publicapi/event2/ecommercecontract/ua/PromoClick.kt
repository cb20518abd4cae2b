/*
 * Holds the required list of clicked promotions, with no action details.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class PromoClick (
    val promotions: List<Promotion>
)
