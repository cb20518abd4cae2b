/*
 * Fetches the transports inside the visible polygon's points and wraps the outcome as a result of
 * mapped Transport entries. A success that still lists errors becomes an error; otherwise the
 * transports are sorted by charge and then mapped.
 */
package app.lanvadex

import api.result.ApiResult
import app.transport.TransportRepository
import ru.altavan.feature_main_screen.nearby_sheet.api.entity.VisiblePolygon
import ru.altavan.feature_main_screen.nearby_sheet.impl.entity.Transport

class VisibleTransportsLoader(
    private val transportInteractor: TransportRepository,
    private val lanvaDexMapper: LanvaDexMapper,
) {
    suspend fun loadVisibleTransports(visiblePolygon: VisiblePolygon): ApiResult<List<Transport>> {
        return when (val result = transportInteractor.getPolygonTransports(visiblePolygon.polygonPoints)) {
            is ApiResult.ApiResultSuccess -> {
                when {
                    // Any reported error overrides the returned transports, and only the first
                    // error is kept, with no status code.
                    result.data.errors.isNotEmpty() -> ApiResult.ApiResultError(message = result.data.errors.firstOrNull())
                    else -> {
                        // Sorted by battery percent, highest first. A missing charge compares
                        // below any number, so charges 80, null, 40 come out as 80, 40, null.
                        val sortedTransports = result.data.transports.sortedByDescending { it.charge?.batteryPercent }
                        val transports = lanvaDexMapper.mapToTransports(sortedTransports)
                        ApiResult.ApiResultSuccess(transports)
                    }
                }
            }

            is ApiResult.ApiResultError -> ApiResult.ApiResultError(result.message, result.statusCode)
        }
    }
}
