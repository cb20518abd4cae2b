package ru.altavan.core_flagr.api.entity

import G7.c_2

/**
 * [
 *   {
 *    "termsConditionsUrl": String,
 *   },
 * ]
 * */
data class DoXGetYConfig(
    @c_2("termsConditionsUrl")
    val termsConditionsUrl: String?
)
