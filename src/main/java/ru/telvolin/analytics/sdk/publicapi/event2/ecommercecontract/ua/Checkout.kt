/*
 * Groups action details and products for a checkout step; both are mutable and may stay null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Checkout (
    var actionField: ActionField? = null,
    var products: List<Product>? = null
)
