/*
 * Defines the contract between the bank list screen and its view model. The screen observes the
 * LiveData streams for state, selections, progress and errors, and reports user events through the
 * methods.
 */
package app.sbp.payment

import androidx.lifecycle.LiveData
import app.bank.BankListState
import app.bank.BankSelection
import app.checkout.options.PaymentResultCode
import app.sbp.model.SbpBankInfo
import pay.empty.PayError

internal interface BankListViewModel {

    val screenConfigFlow: LiveData<BankListState>

    val actions: LiveData<BankSelection>

    val progressFlow: LiveData<Boolean>

    val loadingFlow: LiveData<Boolean>

    val errorFlow: LiveData<PayError>

    fun onBankSelected(sbpBankInfo: SbpBankInfo)
    /**
     * Gets the result code of an opened bank app or browser. onOpenFailed is called when neither
     * could be opened.
     */
    fun onActionFinished(sbpStateFlow: PaymentResultCode)
    fun onOpenFailed()
    fun onSearchQueryChanged(input: String)
    fun onShowAllBanksClick()
    fun onBackPressed()
    fun notifyPackageName(redirectUrl: String)
    fun onClose()
}
