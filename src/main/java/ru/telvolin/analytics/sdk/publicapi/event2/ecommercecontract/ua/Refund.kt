/*
 * Read-only action details and refunded products; both default to null, so an empty Refund is
 * valid.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Refund (
    val actionField: ActionField? = null,
    val products: List<Product>? = null
)
