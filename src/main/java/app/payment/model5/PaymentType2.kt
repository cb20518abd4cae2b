/*
 * The three kinds a PaymentItem can be: account, phone or bill.
 */
package app.payment.model5

enum class PaymentType2 {
    ACCOUNT,
    PHONE,
    BILL,
}
