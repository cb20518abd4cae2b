package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName as JsonName

/**
 * Nullable, so an absent key stays null rather than false.
 */
data class TinkoffPayCardBindingConfig(
    @JsonName("is_tinkoff_pay_enabled")
    val isTinkoffPayEnabled: Boolean?
)
