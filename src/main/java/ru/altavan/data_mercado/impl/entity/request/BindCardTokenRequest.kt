package ru.altavan.data_mercado.impl.entity.request

import G7.c_2

/**
 * Body carrying a previously obtained card token; the "token" key is the wire name, and a null
 * token is still sent as a field.
 */
data class BindCardTokenRequest(
    @c_2("token") val token: String?
)
