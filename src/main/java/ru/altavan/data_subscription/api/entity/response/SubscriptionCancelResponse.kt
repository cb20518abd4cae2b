/*
 * Gson model of a cancellation reply: a nullable success flag and errors, each a key with its
 * messages.
 */
package ru.altavan.data_subscription.api.entity.response

import com.google.gson.annotations.SerializedName

data class SubscriptionCancelResponse(
    @SerializedName("succeeded")
    val succeeded: Boolean?,
    @SerializedName("errors")
    val errors: @JvmSuppressWildcards List<Error>?
) {
    /**
     * Fields are nullable because Gson leaves keys missing from the JSON null.
     */
    data class Error(
        @SerializedName("key")
        val key: String?,
        @SerializedName("value")
        val value: @JvmSuppressWildcards List<String>?
    )
}
