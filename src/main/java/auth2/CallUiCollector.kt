/*
 * Receives call UI data from a flow and copies each value, including null, into the view model
 * state as callUiData.
 */
package auth2

import kotlinx.coroutines.flow.FlowCollector
import ru.altavan.data_libverify_auth.api.entity.CallUiData

internal class CallUiCollector(
    private val viewModel: PhoneVerificationViewModel
) : FlowCollector<CallUiData?> {

    override suspend fun emit(value: CallUiData?) {
        collectCallUi(value)
    }

    suspend fun collectCallUi(data: CallUiData?) {
        viewModel.updateState { it.copy(callUiData = data) }
    }
}
