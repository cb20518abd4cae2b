/*
 * Loads SBP banks for a session through PaymentApi and keeps only those without an existing SBP
 * token. The selected tool's create-token flag is sent along and is null when no tool is selected.
 * Subscribing starts the shared loading state, and an error is passed to
 * ShareDataRepository.showError through onErrorSingle.
 */
package app.checkout

import app.payment.api2.PaymentApi
import app.rx.onErrorSingle
import app.sbp.model.SbpBankInfo
import io.reactivex.Single
import app.sharedata.ShareDataRepository

class BankListRepositoryImpl(
    private val pelneNiaUseCase: ToolsController,
    private val paySdkCoreRepository: PaymentApi,
    private val shareDataRepository: ShareDataRepository
) : BankListSource {
    override fun loadBanks(sessionId:String): Single<List<SbpBankInfo>> {
        return paySdkCoreRepository
            .getSbpTokens(sessionId, pelneNiaUseCase.selectedTool()?.isSbpCreateTokenChecked)
            .doOnSubscribe {
                shareDataRepository.startLoading()
            }
            .onErrorSingle {
                shareDataRepository.showError(it.payError)
            }
            .map(BankFilter)
    }

    /**
     * Keeps banks whose isSbpTokenExist is false, in input order; an empty list gives an empty
     * list.
     */
    object BankFilter : (List<SbpBankInfo>) -> List<SbpBankInfo> {
        override fun invoke(banks: List<SbpBankInfo>): List<SbpBankInfo> {
            val availableBanks = mutableListOf<SbpBankInfo>()
            for(bank in banks) {
               if(!bank.isSbpTokenExist)  {
                   availableBanks.add(bank)
               }
            }
            return availableBanks
        }

    }
}
