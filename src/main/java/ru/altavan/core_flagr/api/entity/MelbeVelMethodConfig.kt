/*
 * Gson maps the JSON key melbeVelMethodsEnabled onto a nullable flag.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MelbeVelMethodConfig(
    @SerializedName("melbeVelMethodsEnabled") val isEnabled: Boolean?,
)
