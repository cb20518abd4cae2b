/*
 * Immutable pair of locality and country code, compared field by field as a data class.
 */
package ru.telvolin.analytics.sdk

data class AddressWrapper(
    val locality: String = "",
    val countryCode: String = ""
)
