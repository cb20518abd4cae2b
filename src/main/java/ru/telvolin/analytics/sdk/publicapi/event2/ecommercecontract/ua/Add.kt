/*
 * Pairs optional action details with the added products; actionField can be reassigned, products
 * cannot.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Add (
    var actionField: ActionField? = null,
    val products: List<Product>? = null
)
