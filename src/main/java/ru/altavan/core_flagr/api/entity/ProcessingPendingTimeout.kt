/*
 * Gson model wrapping a single integer timeout for pending processing.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class ProcessingPendingTimeout(
    @SerializedName("timeout") val timeout: Int
)
