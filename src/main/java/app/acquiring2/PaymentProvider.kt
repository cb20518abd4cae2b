/*
 * Maps each payment provider constant to the type string it exposes.
 */
package app.acquiring2

enum class PaymentProvider(private val type: String) {
    SBER_PAY("sberbank"),
    TINKOFF_PAY("TinkoffPay"),
    ;

    fun getType() = type
}
