/*
 * Drives the pay screen's state. At construction it checks the available payment methods and
 * reduces the result into a set of screen string ids. Each Start or Cancel event dispatches a
 * Confirm action through the store. State begins as PayState() and changes only through the reduce
 * calls in observeStatus.
 */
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
     * The status check runs once, at construction, and events never run it again.
     */
    init {
        observeStatus()
    }

    override fun onEvent(event: PayEvent) {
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
            when (payInteractor.checkPaymentMethods()) {
                is ApiResult.ApiResultSuccess -> reduce {
                    state.copy(payStatus = ScreenStringIds.DefaultScreenStringIds)
                }
                is ApiResult.ApiResultError -> reduce {
                    state.copy(payStatus =
                        ScreenStringIds.Success(
                            subTitleId = ResourceIds.payFailedDescription,
                            titleId = ResourceIds.payFailedTitle,
                            buttonText = ResourceIds.payFailedAction
                        )
                    )
                }
            }
        }
    }

    /**
     * Start and Cancel share this path, so both dispatch the same Confirm action.
     */
    private fun fetchPayStatus() {
        runInStore {
            dispatch(PayAction.Confirm)
        }
    }
}
