package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

/**
 * [
 *   {
 *    "termsConditionsUrl": String,
 *   },
 * ]
 * */
data class DoXGetYConfig(
    @SerializedName("termsConditionsUrl")
    val termsConditionsUrl: String?
)
