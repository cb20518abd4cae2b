/*
 * Two auto-payment kinds, used as keys of AutoPaymentSettings.autoPaymentParams.
 */
package app.checkout.options

enum class AutoPaymentType {
    BALANCE,
    SCHEDULE;
}
