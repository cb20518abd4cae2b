/*
 * Wraps one name string read from the JSON key name.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class MapInfo(
    @SerializedName("name")
    val name: String
)
