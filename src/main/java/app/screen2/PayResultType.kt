package app.screen2

/** How a payment or card binding ended. */
enum class PayResultType {
    PAY_SUCCESS,
    PAY_USER_CANCEL,
    PAY_ERROR,
}
