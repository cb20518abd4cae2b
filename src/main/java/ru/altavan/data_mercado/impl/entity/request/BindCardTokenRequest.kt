/*
 * Wraps one nullable card token for Gson, serialized under the key token.
 */
package ru.altavan.data_mercado.impl.entity.request

import com.google.gson.annotations.SerializedName

data class BindCardTokenRequest(
    @SerializedName("token") val token: String?
)
