/*
 * Registration outcomes stored as AutoPaymentSettings.autoPaymentStatus: error, success, or
 * OTP_CONFIRM.
 */
package app.checkout.options

enum class RegisterStatus {
    REGISTER_ERROR,
    REGISTER_SUCCESS,
    OTP_CONFIRM;
}
