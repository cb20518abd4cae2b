/*
 * Three outcomes the payment screen shows: still processing, succeeded, or failed.
 */
package bonus.payment

enum class PaymentUiStatus {
    IN_PROGRESS,
    SUCCESS,
    FAIL
}
