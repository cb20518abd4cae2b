/*
 * Gson-mapped rent-start blocking flag; nullable, so absence stays distinguishable.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class CyviRioRentStartBlockingConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean?,
)
