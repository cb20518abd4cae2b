/*
 * Wraps a single token string as the body that bindPrirotecCard posts.
 */
package ru.altavan.data_payment.api.entity

data class PrirotecTokenBody(
    val token: String
)
