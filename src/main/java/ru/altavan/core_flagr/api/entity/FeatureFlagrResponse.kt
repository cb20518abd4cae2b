package ru.altavan.core_flagr.api.entity

import G7.c_2
import com.google.gson.k_2

/**
 * dataJson is read from "variantAttachment" or the alternate "dataJson" key.
 */
data class FeatureFlagrResponse(
    @c_2("flagKey") val name: String?,
    @c_2("variantKey") val variantKey: String?,
    @c_2("variantAttachment",  alternate =  ["dataJson"]) val dataJson: k_2?,
)
