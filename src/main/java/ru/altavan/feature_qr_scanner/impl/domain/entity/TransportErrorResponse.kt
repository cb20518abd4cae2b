/*
 * Holds a nullable result string and a nullable list of errors, each carrying nullable strings.
 */
package ru.altavan.feature_qr_scanner.impl.domain.entity

data class TransportErrorResponse(
    val errors: List<Error>?,
    val result: String?,
) {

    data class Error(
        val value: List<String>?,
    )

}
