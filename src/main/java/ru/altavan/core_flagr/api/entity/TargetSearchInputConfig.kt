/*
 * Letter-input flag for search that stays true when the key is missing.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TargetSearchInputConfig(
    @SerializedName("allowLetters")
    val allowLetters: Boolean? = true
)
