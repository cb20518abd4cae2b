package ru.altavan.data_mercado.impl.entity.response

import G7.c_2

/**
 * Only the token id is read from the response; other returned fields are ignored.
 */
data class MercadoCardTokenResponse(
    @c_2("id") val id: String?
)
