package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * The three JSON keys match the property names exactly.
 */
data class ApmConfig(
    @c_2(value = "apmExportEndpoint") val apmExportEndpoint: String,
    @c_2(value = "apiKey") val apiKey: String,
    @c_2(value = "isApmEnabled") val isApmEnabled: Boolean
)
