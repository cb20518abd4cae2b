/*
 * Holds one Qpay link's name, description, logo and link, all nullable.
 */
package ru.altavan.data_qpay.api.entity

data class QpayUrl(
    val name: String?,
    val description: String?,
    val logo: String?,
    val link: String?,
)
