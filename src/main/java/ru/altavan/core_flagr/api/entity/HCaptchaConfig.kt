/*
 * Gson model holding one non-nullable Boolean read from the isEnabled key.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class HCaptchaConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean,
)
