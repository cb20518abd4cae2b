/*
 * Read-only holder of optional action details and the clicked products; both default to null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Click (
    val actionField: ActionField? = null,
    val products: List<Product>? = null
)
