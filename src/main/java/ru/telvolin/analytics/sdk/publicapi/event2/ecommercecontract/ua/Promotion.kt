/*
 * One promotion: id and name are required; creative and position are optional strings.
 */
package ru.telvolin.analytics.sdk.publicapi.event2.ecommercecontract.ua

class Promotion (
    val id: String,
    val name: String,
    val creative: String? = null,
    val position: String? = null 
)
