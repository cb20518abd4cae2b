/*
 * Error body that pairs keys with message lists; both fields are nullable.
 */
package ru.altavan.core_network_old.api.entity

data class ErrorResponse(
    val errors: List<Error>?,
    val succeeded: Boolean?
) {
    data class Error(
        val key: String,
        val value: List<String>
    )
}
