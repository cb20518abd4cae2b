/*
 * Two-case result: Success holds a phone number; Error holds an optional message and a nullable
 * status code that must be passed explicitly.
 */
package ru.altavan.feature_auth.impl.domain.entity

sealed class MelsaLioResult {

    data class Success(
        val phoneNumber: String,
    ): MelsaLioResult()

    data class Error(
        val message: String? = null,
        val statusCode: Int?
    ): MelsaLioResult()
}
