/*
 * Handles a successful rent-finish check. When BLE processing is reported as false, it gathers
 * penalty and charge values from config and the ride model and posts ShowEndingDialog. Otherwise
 * it shows the BLE dialog, suspends for the configured timeout and closes it.
 */
package app.activeride

import api.result.ApiResult
import kotlinx.coroutines.delay
import org.orbitmvi.orbit.syntax.Syntax as SimpleSyntax
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel

internal class RentFinishCollector(
    private val success: ApiResult.ApiResultSuccess<RentFinishAllowEntity>,
    private val vm: ActiveRideViewModel,
    private val model: ActiveRideModel
) : suspend (SimpleSyntax<ActiveRideState, MainScreenEffect>) -> Unit {
    override suspend fun invoke(
        store: SimpleSyntax<ActiveRideState, MainScreenEffect>
    ) {
        val isBleProcessingOfRentFinishing =  success.data.bleProcessing
        // Only an explicit false leads to the ending dialog; every other value takes the BLE
        // branch.
        if (isBleProcessingOfRentFinishing == false) {
            val penaltyRentFinishingConfig = vm.flagrConfigRepository.getPenaltyRentFinishingConfig()
            val penalty = penaltyRentFinishingConfig.penalty
            val penaltyCur = penaltyRentFinishingConfig.currency
            // Penalty and currency are joined with no separator, e.g. 50 and RUB give "50RUB".
            val penaltyCurrency = "$penalty$penaltyCur"
            val unlockOrderPrice = model.charge
            val blockingChargeOrderPrice =
                vm.flagrConfigRepository.getFixTariffChargeConfig().charge ?: 40
            val chargeResponse = model.chargeResponse
            store.postSideEffect(
                MainScreenEffect.ShowEndingDialog(
                    chargeResponse,
                    unlockOrderPrice,
                    blockingChargeOrderPrice,
                    penaltyCurrency,
                    activeRideModel = model,
                    rentFinishAllow = success.data
                )
            )
        } else {
            // Keep the BLE dialog open for the configured retry timeout (in seconds), then close it
            store.postSideEffect(MainScreenEffect.ShowBleDialog)
            // A missing retry timeout falls back to 10.
            val retryTimeout = vm.flagrConfigRepository.getBleConfiguration().retryTimeout ?: 10
            // Multiplying by 1000L gives milliseconds as a Long, e.g. 10 becomes a 10000 ms
            // suspension, so CloseBleDialog is posted only afterwards.
            delay(retryTimeout * 1000L)
            store.postSideEffect(MainScreenEffect.CloseBleDialog)
        }
    }
}
