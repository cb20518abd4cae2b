/*
 * Gson model holding one string read from the name key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class GatewayConfig(
    @SerializedName("name") val name: String,
)
