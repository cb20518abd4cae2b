/*
 * Mutable holder of purchase action details and products; either may stay null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Purchase (
    var actionField: ActionField? = null,
    var products: List<Product>? = null
)
