package activities

import payment.enums.RenderQuality
import ru.altavan.base_transport.api.entity.Charge
import ru.altavan.base_transport.api.entity.FullCharge
import ru.altavan.base_transport.api.entity.HighCharge
import ru.altavan.base_transport.api.entity.LowCharge
import ru.altavan.base_transport.api.entity.MediumCharge
import ru.altavan.base_websocket.api.entity.WebsocketActivity
import ru.altavan.core_flagr.api.FlagrConfigRepository

/**
 * Maps the battery charge of an activity's vehicle to a [RenderQuality] using thresholds from Flagr.
 */
internal class ChargeLevelMapper(
    private val flagrConfigRepository: FlagrConfigRepository,
) {
    /**
     * Converts the vehicle charge of an activity to a render quality.
     *
     * 1. Bike or Unknown transport → null
     * 2. HighCharge → High
     * 3. MediumCharge → Medium
     * 4. LowCharge → Low
     * 5. Otherwise → Full
     *
     * @return RenderQuality for the activity, or null for bikes and unknown transport
     */
    fun toBatteryLevel(websocketActivity: WebsocketActivity): RenderQuality? {
        // Bikes and unknown transport return null before the Flagr charge config is read, so no
        // threshold lookup happens for them.
        return when {
            websocketActivity.transportType == WebsocketActivity.TransportType.Bike ||
                websocketActivity.transportType == WebsocketActivity.TransportType.Unknown ->
                null

            else -> {
                // Any level other than High, Medium or Low, including FullCharge, falls through to
                // RenderQuality.Full.
                val level = resolveChargeLevel(websocketActivity.charge)
                when (level) {
                    is HighCharge -> RenderQuality.High
                    is MediumCharge -> RenderQuality.Medium
                    is LowCharge -> RenderQuality.Low
                    else -> RenderQuality.Full
                }
            }
        }
    }

    /**
     * Determines the charge level from the battery percent using thresholds from Flagr.
     * A missing battery percent or threshold counts as zero.
     */
    private fun resolveChargeLevel(charge: WebsocketActivity.Charge?): Charge {
        // The config is fetched on every call, so threshold changes apply on the next mapping
        // without rebuilding this mapper.
        val flagrCharge = flagrConfigRepository.getChargeConfig()

        // batteryPercent is treated as a fraction and scaled to a percent: 0.42 becomes 42.0. A
        // null charge or null percent gives 0.0.
        val chargePercent = (charge?.batteryPercent ?: 0.0) * 100

        return when {
            // Checks run from highest threshold down, and the first match wins, so the thresholds
            // must be ordered full ≥ high ≥ medium. With full=80, high=50, medium=20, a charge of
            // 42 gives MediumCharge. A null threshold becomes 0, which every non-negative percent
            // meets.
            chargePercent >= (flagrCharge.fullCharge ?: 0) -> FullCharge
            chargePercent >= (flagrCharge.highCharge ?: 0) -> HighCharge
            chargePercent >= (flagrCharge.mediumCharge ?: 0) -> MediumCharge
            else -> LowCharge
        }
    }
}
