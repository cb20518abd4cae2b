/*
 * Contract for choosing the screen state of the app-selection step; the recurrent-tool flag
 * defaults to false.
 */
package app.payment8

import app.bank.AppState

interface PaymentConfigProvider {
    fun getConfig(isRecurrentPaymentToolExist: Boolean = false): AppState
}
