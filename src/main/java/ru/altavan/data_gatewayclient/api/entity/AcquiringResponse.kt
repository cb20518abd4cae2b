/*
 * Describes a JSON body read by Gson: a provider name and its settings, each of which may be
 * missing and then stays null.
 */
package ru.altavan.data_gatewayclient.api.entity

import com.google.gson.annotations.SerializedName
import java.math.BigDecimal

data class AcquiringResponse(
    @SerializedName("acquiring")
    val acquiring: Acquiring?,
    @SerializedName("settings")
    val settings: Settings?,
) {

    /**
     * Gson matches the incoming text exactly against each SerializedName value. A provider name
     * not listed here is read as null rather than raising an error.
     */
    enum class Acquiring {
        @SerializedName("QuasaVia")
        QuasaVia,
        @SerializedName("Weldaza")
        Weldaza,
        @SerializedName("Prirotec")
        Prirotec,
        @SerializedName("BePaid")
        BePaid,
        @SerializedName("ObvoVik")
        ObvoVik,
        @SerializedName("MercadoPago")
        MercadoPago,
    }

    /**
     * Has the same fields as AcquiringData.Settings except useWebView, which this JSON shape does
     * not carry.
     */
    data class Settings (
        @SerializedName("publicId")
        val publicId: String?,
        @SerializedName("currency")
        val currency: String?,
        @SerializedName("amount")
        val amount: BigDecimal?,
        @SerializedName("sdkKey")
        val sdkKey: String?,
        @SerializedName("baseUrl")
        val baseUrl: String?,
        @SerializedName("serviceToken")
        val serviceToken: String?,
    )
}
