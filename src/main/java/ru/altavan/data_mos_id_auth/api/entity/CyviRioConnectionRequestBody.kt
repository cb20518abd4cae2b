package ru.altavan.data_mos_id_auth.api.entity

import G7.c_2

/**
 * All fields are nullable, so any of them may be absent when serialized.
 */
data class CyviRioConnectionRequestBody(
    @c_2("authorizationCode")
    val authorizationCode: String?,
    @c_2("schema")
    val schema: String?,
    @c_2("isFromLeading")
    val isFromLeading: Boolean?
)
