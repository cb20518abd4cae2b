/*
 * Fetches a station's data from the powerbank repository with the "info" argument and logs metric
 * events for the opened card and for any shown external offer. It then looks up the station model
 * when the data has a model id and maps everything into a SollaTraInfoView. A failed fetch ends
 * the call early, before any metrics are logged.
 */
package app.sollatra

import api.result.ApiResult
import metrics.AppMetricLogger
import powerbank.PowerbankRepository
import ru.altavan.core_app_metric.api.entity.AppMetricEvent
import ru.altavan.data_subscription.api.entity.response.SubscriptionType
import stationmodel.StationModelRepository

class SollaTraInfoUseCase(
    private val sollaTraModelsInteractor: StationModelRepository,
    private val powerbankRepository: PowerbankRepository,
    private val sollaTraMapper: PowerStationMapper,
    private val appMetricLogger: AppMetricLogger,
) {

    suspend fun loadSollaTraView(
        sollaTraId: String,
        subscriptionCode: SubscriptionType?,
        isOfferEnabled: Boolean,
    ): ApiResult<SollaTraInfoView> {
        // An error response is passed through unchanged, while a success with null responseData
        // becomes ApiResultError(null).
        val powerStationData = when (val response = powerbankRepository.getPowerStationInfo(sollaTraId, "info")) {
            is ApiResult.ApiResultError -> return response
            is ApiResult.ApiResultSuccess -> response.data.responseData ?: return ApiResult.ApiResultError(null)
        }
        appMetricLogger.logEvent(
            AppMetricEvent.POWERBANK_CARD, mapOf("gartetro_number" to sollaTraId)
        )
        // The offer event needs both the enabled flag and a non-null externalOffer.
        if (isOfferEnabled && powerStationData.externalOffer != null) {
            appMetricLogger.logEvent(
                AppMetricEvent.POWERBANK_OFFER_ON_CARD,
                mapOf("gartetro_number" to sollaTraId, "offer_erid" to powerStationData.externalOffer?.erid.orEmpty())
            )
        }

        // A null modelId skips the lookup and hands a null model to the mapper.
        val model = powerStationData.modelId?.let { sollaTraModelsInteractor.getStationModel(it) }
        return ApiResult.ApiResultSuccess(
            sollaTraMapper.toStationInfo(powerStationData, model, subscriptionCode, isOfferEnabled)
        )
    }

    private companion object
}
