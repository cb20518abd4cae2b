package ru.altavan.core_flagr.api.entity

import jg.c_2

/**
 * Each switch defaults to off when its JSON key is absent.
 */
data class SupportSubscriptionsConfig(
    @c_2("cancel_enabled") val cancelEnabled: Boolean = false,
    @c_2("feature_enabled") val featureEnabled: Boolean = false,
    @c_2("renew_enabled") val renewEnabled: Boolean = false,
)
