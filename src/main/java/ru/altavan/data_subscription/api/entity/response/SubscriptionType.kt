/*
 * Subscription kinds; Gson maps each JSON string to its constant, and type repeats that same
 * string.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName

enum class SubscriptionType(val type: String) {
    @SerializedName(value = "plus")
    PLUS("plus"),
    @SerializedName(value = "mtsprime")
    MTS_PRIME("mtsprime"),
    @SerializedName(value = "mtsriil")
    MTS_RIIL("mtsriil")
}
