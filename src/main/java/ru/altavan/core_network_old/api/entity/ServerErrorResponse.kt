/*
 * Error body with a result code that toServerException uses to choose the exception type.
 */
package ru.altavan.core_network_old.api.entity

import servererror.ServerErrorResult

internal data class ServerErrorResponse(
    val result: ServerErrorResult?,
    val errors: List<Error>?,
    val succeeded: Boolean?
) {
    data class Error(
        val key: String,
        val value: List<String>
    )
}
