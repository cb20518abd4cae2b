/*
 * Wraps a required, non-null list of shown products; the list may be empty.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Impressions (
    val products: List<Product>
)
