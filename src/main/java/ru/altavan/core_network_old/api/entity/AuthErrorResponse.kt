/*
 * Auth error body whose fields default to empty strings when not passed.
 */
package ru.altavan.core_network_old.api.entity

internal data class AuthErrorResponse(
    val error: String = "",
    val error_description: String = ""
)
