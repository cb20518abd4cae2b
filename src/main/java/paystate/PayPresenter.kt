package paystate

import api.result.ApiResult
import app.payment.state.PaymentInteractor
import app.payment.state.ScreenStringIds
import resources.ResourceIds
import store.dispatch
import store.runInStore
import ru.altavan.feature_pay.api.PayType
import ui.base.LegacyViewModel

public class PayPresenter constructor(
    private val payInteractor: PaymentInteractor,
    private val payType: PayType
) : LegacyViewModel<PayState, PayAction, PayEvent>(
    initialState = PayState()
) {

    /**
     * The check starts when the presenter is created, not on Start.
     */
    init {
        observeStatus()
    }

    /**
     * Start and Cancel both dispatch Confirm; neither reruns the payment-method check.
     */
    fun onEvent(event: PayEvent) {
        when(event) {
            PayEvent.Start -> handleStart()
            PayEvent.Cancel -> handleCancel()
        }
    }

    private fun handleStart() {
        fetchPayStatus()
    }

    private fun handleCancel() {
        fetchPayStatus()
    }

    private fun observeStatus() {
        runInStore {
            // Success selects DefaultScreenStringIds; Failure selects SuccessScreenStringIds
            // carrying the pay-failed title, description and action ids.
            when (payInteractor.checkPaymentMethods()) {
                is ApiResult.Success -> reduce {
                    state.copy(payStatus = ScreenStringIds.DefaultScreenStringIds)
                }
                is ApiResult.Failure -> reduce {
                    state.copy(payStatus =
                        ScreenStringIds.SuccessScreenStringIds(
                            failedPaymentDescriptionId = ResourceIds.payFailedDescription,
                            failedPaymentTitleId = ResourceIds.payFailedTitle,
                            failedPaymentActionId = ResourceIds.payFailedAction
                        )
                    )
                }
            }
        }
    }

    /**
     * Only dispatches Confirm and leaves state unchanged.
     */
    private fun fetchPayStatus() {
        runInStore {
            dispatch(PayAction.Confirm)
        }
    }
}
