/*
 * Holds only the id of the subscription that a cancel request targets.
 */
package ru.altavan.data_subscription.api.entity.request

data class PlusCancelRequest(
    val id: String
)
