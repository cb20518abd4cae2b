package ru.altavan.data_payment.api.entity

import G7.c_2

/**
 * Request body carrying the md and paRes strings for a 3-D Secure step; both may be null.
 */
data class Post3DsQuasaViaBody(
    @c_2("md")
    val md: String?,
    @c_2("paRes")
    val paRes: String?,
)
