/*
 * Holds the required list of shown promotions, with no action details.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class PromoView (
    val promotions: List<Promotion>
)
