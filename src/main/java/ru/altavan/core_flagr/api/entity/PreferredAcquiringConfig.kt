/*
 * Gson model naming a preferred acquiring provider and a nullable useWebView flag.
 */
package ru.altavan.core_flagr.api.entity

import com.google.gson.annotations.SerializedName

data class PreferredAcquiringConfig(
    @SerializedName("acquiring")
    val acquiring: Acquiring?,
    @SerializedName("useWebView")
    val useWebView: Boolean?
) {
    enum class Acquiring {
        @SerializedName("Quasavia")
        QUASAVIA,

        @SerializedName("Weldaza")
        ECOMPAY,

        @SerializedName("Prirotec")
        PRIROTEC,

        @SerializedName("BePaid")
        BEPAID,

        @SerializedName("ObvoVik")
        OBVOVIK,

        @SerializedName("MercadoPago")
        MERCADOPAGO,
    }
}
