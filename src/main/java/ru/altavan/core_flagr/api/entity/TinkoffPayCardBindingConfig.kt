package ru.altavan.core_flagr.api.entity

import serialization.JsonName

/**
 * Nullable, so an absent key stays null rather than false.
 */
data class TinkoffPayCardBindingConfig(
    @JsonName("is_tinkoff_pay_enabled")
    val isTinkoffPayEnabled: Boolean?
)
