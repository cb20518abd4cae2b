/*
 * Coroutine body that reacts to a successful rent-finish check. While BLE processing is pending,
 * it shows a dialog for a configured time and then closes it. Otherwise it builds rent-end data
 * from the activity and either shows it or passes it to the view model.
 */
package activeride2

import api.result.ApiResult
import app.bottombar.RentEvent
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity

internal class BleRetryCoroutine(
    private val result: ApiResult.ApiResultSuccess<RentFinishAllowEntity>,
    private val viewModel: RentViewModel,
    private val activity: WebsocketActivity,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val allowEntity = result.data
        val bleProcessing = allowEntity.bleProcessing
        if (bleProcessing) {
            viewModel.emitSideEffect(RentEvent.ShowBleDialog)
            // Retry timeout is configured in seconds
            val bleTimeout = viewModel.flagrConfigRepository.getBleConfiguration().retryTimeout ?: 10
            // With the fallback of 10, the dialog stays open for 10 × 1000 = 10000 ms, and the
            // close event is emitted only after this delay completes.
            delay(bleTimeout * 1000L)
            viewModel.emitSideEffect(RentEvent.CloseBleDialog)
        } else {
            val rentEndData = viewModel.rentEndMapper.create(activity, allowEntity)
            // A missing charge response shows the rent-end screen directly.
            if (rentEndData.chargeResponse == null) {
                viewModel.emitSideEffect(RentEvent.ShowRentEnd(rentEndData))
            } else {
                viewModel.handleRentEnd(rentEndData)
            }
        }
    }
}
