/*
 * Gson-mapped config holding one nullable flag from is_tinkoff_pay_enabled.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class TinkoffPayCardBindingConfig(
    @SerializedName("is_tinkoff_pay_enabled")
    val isTinkoffPayEnabled: Boolean?
)
