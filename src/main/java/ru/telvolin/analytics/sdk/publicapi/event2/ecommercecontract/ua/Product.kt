/*
 * Describes one product: id and name are required, the other values are optional strings, and
 * parameters carries extra named values.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Product (
    val id: String,
    val name: String,
    val price: String? = null,
    val brand: String? = null,
    val category: String? = null,
    val variant: String? = null,
    val quantity: String? = null,
    val coupon: String? = null,
    val list: String? = null,
    val position: String? = null,
    val parameters: HashMap<String, Any?>? = null
)
