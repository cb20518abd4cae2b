/*
 * Same shape as Checkout: mutable, nullable action details and product list for a checkout option.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class CheckoutOption (
    var actionField: ActionField? = null,
    var products: List<Product>? = null
)
