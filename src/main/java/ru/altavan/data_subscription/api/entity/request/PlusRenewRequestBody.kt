/*
 * Holds only the id that a renew request sends.
 */
package ru.altavan.data_subscription.api.entity.request

data class PlusRenewRequestBody(
    val id: String
)
