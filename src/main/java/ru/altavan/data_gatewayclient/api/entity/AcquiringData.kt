/*
 * Holds the chosen acquiring provider and its settings. Either part may be null when absent.
 */
package ru.altavan.data_gatewayclient.api.entity

import java.math.BigDecimal

data class AcquiringData(
    val acquiring: Acquiring?,
    val settings: Settings?,
) {

    enum class Acquiring {
        QuasaVia,
        Weldaza,
        Prirotec,
        BePaid,
        ObvoVik,
        MercadoPago,
    }

    /**
     * Unlike its other fields, useWebView is a non-null Boolean and must always be given.
     */
    data class Settings (
        val publicId: String?,
        val currency: String?,
        val amount: BigDecimal?,
        val sdkKey: String?,
        val baseUrl: String?,
        val useWebView: Boolean,
        val serviceToken: String?
    )
}
