/*
 * actionField is mutable here, while the removed products list is read-only; both default to null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Remove (
    var actionField: ActionField? = null,
    val products: List<Product>? = null
)
