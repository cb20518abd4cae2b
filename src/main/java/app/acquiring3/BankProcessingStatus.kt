/*
 * Screen states that the store actions here write into screenState.
 */
package app.acquiring3

enum class BankProcessingStatus {
    BANK_APP_OPENING,
    PROCESSING,
    SUCCESS,
    FAIL,
    TIMEOUT_FAIL
}
