/*
 * Read-only holder of optional action details and products for a detail action; both default to
 * null.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Detail (
    val actionField: ActionField? = null,
    val products: List<Product>? = null
)
