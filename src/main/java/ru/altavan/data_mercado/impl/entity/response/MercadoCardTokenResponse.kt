/*
 * Gson response whose only field is the id read from key id.
 */
package ru.altavan.data_mercado.impl.entity.response

import com.google.gson.annotations.SerializedName

data class MercadoCardTokenResponse(
    @SerializedName("id") val id: String?
)
