/*
 * Closed set of payment methods: five carry no data, while MercadoPago and Ecompay carry nullable
 * settings, so a when over it needs no else branch.
 */
package app.payment6

import java.math.BigDecimal

sealed class PaymentMethod {
    data object Quasavia : PaymentMethod()
    data object WebViewAcquiring : PaymentMethod()
    data object BePaid : PaymentMethod()
    data object Prirotec : PaymentMethod()
    data object ObvoVik : PaymentMethod()
    data class MercadoPago(
        val publicId: String?
    ) : PaymentMethod()

    data class Ecompay(
        val currency: String?,
        val amount: BigDecimal?,
        val publicId: String?
    ) : PaymentMethod()
}
