/*
 * Lists the result-screen buttons, each pairing a string resource with a drawable resource.
 */
package app.payment.result2

import app.payment.resources.R

enum class ButtonType(val stringRes: Int, val drawableRes: Int) {
    CHECK(R.string.result_button_check, R.drawable.ic_check),
    AUTO_PAY_CONNECT(R.string.result_button_auto_pay_connect, R.drawable.ic_autopayment),
    AUTO_PAY_OPEN_ACTION(R.string.result_button_auto_pay_open, R.drawable.ic_onetimebarcode),
    NEW_PAY(R.string.result_button_new_pay, R.drawable.ic_qr),
    /**
     * REPEAT uses the same drawable as AUTO_PAY_CONNECT.
     */
    REPEAT(R.string.result_button_repeat, R.drawable.ic_autopayment),
    COPY_ERROR(R.string.result_button_copy_error, R.drawable.ic_copy),
    CALL_SUPPORT(R.string.result_button_call_support, R.drawable.ic_call_support)
}
