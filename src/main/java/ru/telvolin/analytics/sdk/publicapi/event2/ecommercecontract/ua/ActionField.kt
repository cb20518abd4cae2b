/*
 * Carries optional action-level details for an ecommerce action; every field defaults to null, so
 * an empty instance is valid.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

/**
 * Amounts such as revenue, tax and shipping are strings, not numbers; parameters holds extra named
 * values.
 */
class ActionField (
    val id: String? = null,
    val affiliation: String? = null,
    val revenue: String? = null,
    val tax: String? = null,
    val shipping: String? = null,
    val coupon: String? = null,
    val step: String? = null,
    val option: String? = null,
    val list: String? = null,
    val parameters: HashMap<String, Any?>? = null
)
