/*
 * Contract for polling payment status and fetching the bank-selection start action.
 */
package app.payment8

import app.bank.BankSelection
import app.execution.ExecutionResult
import io.reactivex.Observable

interface PaymentInteractor {
    fun observeStatus(): Observable<ExecutionResult>
    fun getConfigProvider(): BankSelection?
}
