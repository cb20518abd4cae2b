/*
 * Gson model holding one string read from the host key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class HostConfig(
    @SerializedName("host") val host: String,
)
