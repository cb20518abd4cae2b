/*
 * Starts a cashback payout for a fixed bonus amount when the view model is created, and turns
 * screen events into navigation effects. Init writes the amount into state, then startPayment
 * reads it back, sends it to the repository and records SUCCESS or FAILED. Retry and Dismiss only
 * emit effects and never restart the payment.
 */
package cashback.payment

import store.launchStore
import store.sendEvent
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse.WelviRexPayStatus
import ui.base.LegacyViewModel

class CashbackPaymentViewModel(
    private val bonusAmount: Int,
    private val welviRexRepository: WelviRexRepository,
) : LegacyViewModel<ProcessingState, ProcessingEffect, ProcessingEvent>(initialState = ProcessingState()) {

    init {
        launchStore {
            reduce {
                state.copy(amount = bonusAmount.toString())
            }
        }
        // startPayment reads state.amount, so the reduce above must have stored the bonus before
        // that read.
        startPayment()
    }

    override fun handleEvent(event: ProcessingEvent) {
        when (event) {
            ProcessingEvent.Retry -> emitFirstEffect()
            ProcessingEvent.Dismiss -> emitSecondEffect()
        }
    }

    private fun emitFirstEffect(){
        launchStore {
            sendEvent(ProcessingEffect.ReturnToWallet)
        }
    }

    private fun emitSecondEffect(){
        launchStore {
            sendEvent(ProcessingEffect.Exit)
        }
    }

    // Any status other than SUCCESS, including a missing one, counts as failed.
    private fun WelviRexPayStatus?.toCard() = when (this) {
        WelviRexPayStatus.SUCCESS -> ProcessingStatus.SUCCESS
        else -> ProcessingStatus.FAILED
    }

    private fun startPayment() {
        launchStore {
            // The amount goes through a string and back, so a bonus of 150 becomes "150" and then
            // 150.0 in the request.
            val response = welviRexRepository.payCashback(amount = state.amount.toDouble())
            when (response) {
                is ApiResult.ApiResultError -> launchStore { reduce { state.copy(status = ProcessingStatus.FAILED) } }
                is ApiResult.ApiResultSuccess -> launchStore {
                    val card = response.data.status.toCard()
                    reduce { state.copy(status = card) }
                }
            }
        }
    }
}
