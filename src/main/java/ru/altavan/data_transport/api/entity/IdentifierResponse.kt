package ru.altavan.data_transport.api.entity

import G7.c_2

/**
 * Both fields are nullable, so a response may carry an identifier, a list of errors, either, or
 * neither.
 */
data class IdentifierResponse(
    @c_2("identifier") val identifier: String?,
    @c_2("errors") val errors: List<String>?,
)
