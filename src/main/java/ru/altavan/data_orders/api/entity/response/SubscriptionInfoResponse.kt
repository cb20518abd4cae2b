/*
 * Gson-parsed subscription info whose JSON key name maps to subscriptionType.
 */
package ru.altavan.data_orders.api.entity.response

import com.google.gson.annotations.SerializedName

data class SubscriptionInfoResponse(
    @SerializedName("name") val subscriptionType: SubscriptionType? = null
) {
    /**
     * Gson matches constants by SerializedName; the type argument is not kept as a property.
     */
    enum class SubscriptionType(type: String) {
        @SerializedName("plus")
        PLUS("plus"),

        @SerializedName("mtsprime")
        MTS_PRIME("mtsprime"),
    }
}
