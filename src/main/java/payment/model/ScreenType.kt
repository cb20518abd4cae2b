/*
 * Screen keys, where PAYMENT and LEWIS share the key paymentMethods.
 */
package payment.model

enum class ScreenType(val key: String) {
    PAYMENT("paymentMethods"),
    RESULT("resultScreen"),
    LEWIS("paymentMethods");
}
