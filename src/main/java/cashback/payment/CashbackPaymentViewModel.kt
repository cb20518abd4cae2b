package cashback.payment

import store.launchStore
import store.sendEvent
import api.result.ApiResult
import app.cashback.data.WelviRexRepository
import ru.altavan.data_mts_cashback.api.entity.WelviRexPayResponse.WelviRexPayStatus
import ui.base.LegacyViewModel

/**
 * Starts the payment once on creation; no event here retries it.
 */
internal class CashbackPaymentViewModel(
    private val bonusAmount: Int,
    private val welviRexRepository: WelviRexRepository,
) : LegacyViewModel<AvailableAutoPayments, IconIds, AppState>(initialState = AvailableAutoPayments()) {

    init {
        launchStore {
            reduce {
                state.copy(amount = bonusAmount.toString())
            }
        }
        // Runs after the amount reduce is launched, so the payment depends on that reduce being
        // applied before the state is read.
        startPayment()
    }

    override fun handleEvent(event: AppState) {
        when (event) {
            // Each event only forwards a one-shot effect; state is unchanged.
            AppState.AlignmentCompanion -> emitFirstEffect()
            AppState.ProcessingCancelled -> emitSecondEffect()
        }
    }

    private fun emitFirstEffect(){
        launchStore {
            sendEvent(IconIds.ApsConfirmationEvent)
        }
    }

    private fun emitSecondEffect(){
        launchStore {
            sendEvent(IconIds.ResetEvent)
        }
    }

    // Any status other than SUCCESS, including a missing one, counts as failed.
    private fun WelviRexPayStatus?.toCard() = when (this) {
        WelviRexPayStatus.SUCCESS -> CardItem.SUCCESS
        else -> CardItem.FAILED
    }

    private fun startPayment() {
        launchStore {
            val response = welviRexRepository.payCashback(amount = state.amount.toDouble())
            when (response) {
                is ApiResult.Error -> launchStore { reduce { state.copy(card = CardItem.FAILED) } }
                is ApiResult.Success -> launchStore {
                    val card = response.data.status.toCard()
                    reduce { state.copy(card = card) }
                }
            }
        }
    }
}
