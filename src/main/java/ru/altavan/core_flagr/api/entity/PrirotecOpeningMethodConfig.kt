/*
 * Gson-mapped config holding one flag read from the JSON key use_prirotec_web_view.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PrirotecOpeningMethodConfig(
    @SerializedName("use_prirotec_web_view") val usePrirotecWebView: Boolean
)
