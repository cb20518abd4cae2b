package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Required boolean; a missing key fails parsing.
 */
data class PrirotecOpeningMethodConfig(
    @JsonName("use_prirotec_web_view") val usePrirotecWebView: Boolean
)
