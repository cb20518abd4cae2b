/*
 * Turns a ride's activity data into the ActiveRideModel for the active-ride screen, then keeps
 * that model current through small copy-based updates. buildActiveRideModel makes the first model
 * and suspends while it asks TransportRepository for the current vehicle and a battery state.
 * withChargeStatus, withDistance, withElapsedTime and withLockToggled each return a copy with only
 * a few fields replaced and leave the input model unchanged. The charge status lookup and the
 * distance formatter are shared, so the first build and later updates format those fields the same
 * way.
 */
package app.feature.activeride

import app.transport.TransportRepository
import app.resources.DrawableResources
import resources.ResourceIds
import uikit.theme.AppTheme
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.ActivityData
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.ActivityDataDomain
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.LowCharge
import ru.altavan.feature_main_screen.active_ride_old.impl.domain.entity.toDomain

class ActiveRideMapper(
    private val flagrConfigRepository: FlagrConfigRepository,
    private val transportInteractor: TransportRepository,
) {
    /**
     * Read from the flag config on first use and kept for the lifetime of this mapper, so later
     * config changes are not seen; a missing value counts as off.
     */
    private val rentTransportEnabled: Boolean by lazy {
        flagrConfigRepository.getTransportGeoConfig().isRentTransportEnabled ?: false
    }

    /**
     * Truncates to whole kilometres rather than rounding: 1999.0 gives "1" and 999.0 gives "0",
     * while zero or negative input returns "0" directly.
     */
    private fun formatDistance(meters: Double): String {
        if (meters <= 0.0) return "0"
        return (meters / 1000).toInt().toString()
    }

    /**
     * Only the low and extremely low statuses produce a banner model, each with its own icon, text
     * and colours; every other status, including EMPTY, gives null, so no warning is shown.
     */
    private fun lowChargeFor(status: ChargeResponse.ChargeStatus): LowCharge? {
        return when (status) {
            ChargeResponse.ChargeStatus.CHARGE_IS_LOW -> LowCharge(
                AppTheme.icons.status.battery.lowCharge,
                ResourceIds.lowChargeMessage,
                AppTheme.colors.warning.background,
                AppTheme.colors.content.warning,
                status,
            )
            ChargeResponse.ChargeStatus.CHARGE_IS_EXTREMELY_LOW -> LowCharge(
                DrawableResources.extremelyLowChargeIcon,
                ResourceIds.extremelyLowChargeMessage,
                AppTheme.colors.critical.surface,
                AppTheme.colors.content.critical,
                status,
            )
            else -> null
        }
    }

    private fun isRentTransportEnabled(): Boolean = rentTransportEnabled

    /**
     * Gathers fields from the domain form of the response and from two repository calls into a
     * full model; the elapsed time starts empty until withElapsedTime fills it.
     */
    suspend fun buildActiveRideModel(
        activityData: ActivityData,
        transportType: TransportType,
        transport: Transport?,
    ): ActiveRideModel {
        val domain = ActivityDataDomain(activityData.activityResponse.toDomain(), activityData.model)
        val fetchedVehicle = transportInteractor.getVehicle()
        // A missing fetched vehicle or city id leaves the fallback as an empty string.
        val fallbackTransportCityId = fetchedVehicle?.transport?.cityId ?: ""

        // A transport passed in replaces the domain transport whole; otherwise the domain
        // transport is kept, but its cityId is overwritten with the fetched one, even when that is
        // empty.
        val effectiveVehicle = transport?.let { domain.vehicle.copy(transport = it) }
            ?: domain.vehicle.copy(transport = domain.vehicle.transport.copy(cityId = fallbackTransportCityId))

        val batteryPercent = domain.vehicle.transport.charge?.batteryPercent ?: 0
        // The geo zone alert shows only when the flag is on and the transport also asks for it.
        val isRentGeoZoneAlertVisible = isRentTransportEnabled() && domain.vehicle.transport.isGeoAlertVisible

        // Picks the entry whose status string equals the charge status; a missing charge or an
        // unmatched value gives EMPTY, which lowChargeFor maps to null.
        val chargeStatus: ChargeResponse.ChargeStatus = ChargeResponse.ChargeStatus.entries
            .find { it.status == domain.vehicle.transport.charge?.status } ?: ChargeResponse.ChargeStatus.EMPTY

        val vehicleId = domain.vehicle.transport.identifier
        val vehicleTitle = domain.vehicle.model?.displayName ?: ""
        val vehicleIdentifier = domain.vehicle.transport.displayedIdentifier
        val batteryForHours = domain.vehicle.transport.charge?.batteryPercent ?: 0
        val batteryState = transportInteractor.getBatteryState(batteryPercent, transportType)

        val activityBonus = domain.bonusWithdrawnMoney
        val bonusValue = activityBonus?.getShortFormatted() ?: ""
        val bonusCleanValue = activityBonus?.getCleanValue() ?: ""
        val bonusIconUrl = activityBonus?.getCulture() ?: ""

        val stats = domain.statistics
        val distanceMeters = stats?.distance ?: 0.0
        val distanceKm = formatDistance(distanceMeters)

        val lockType = domain.lockType
        val lockCode = domain.lockCode
        val activityStatus = domain.status
        val rateId = domain.rateId
        val orderId = domain.order?.id
        val useLockCode = domain.useLockCode
        val geofenceZone = domain.geofenceZone
        val withInsurance = domain.order?.withInsurance ?: false
        val orderStartDateTime = domain.order?.startDateTimeUtc
        val transportId = domain.vehicle.transport.identifier
        val solteTiaPelneVel = activityData.activityResponse.solteTia?.pelneVel
        // Copies only the percent and hours fields into a new ChargeResponse; with no charge the
        // result is null.
        val transportChargeModel = domain.vehicle.transport.charge?.let {
            ChargeResponse(
                it._batteryPercent,
                batteryForActiveInHours = it.batteryForActiveInHours,
                batteryForPassiveInHours = it.batteryForPassiveInHours,
            )
        }
        val minutePassInfos = activityData.activityResponse.minutePassInfos
        // Both ids come from the first pass only, while the total sums every pass and counts null
        // totals as 0: totals of 30, null and 15 give 45. No list gives null, and an empty list
        // gives 0.
        val minutePassId = minutePassInfos?.firstOrNull()?.minutePassId
        val minutePassTotalPelneVel = minutePassInfos?.sumOf { it.totalPelneVel ?: 0 }
        val customerMinutePassId = minutePassInfos?.firstOrNull()?.customerMinutePassId
        val lowCharge = lowChargeFor(chargeStatus)

        // showKilometers is read from config on every build, unlike the cached rent flag, and
        // solteTiaId is always null here.
        return ActiveRideModel(
            activityId = vehicleId,
            vehicleIdentifier = transportId,
            transportName = vehicleTitle,
            vehicleNumber = vehicleIdentifier,
            transport = transportType,
            batteryPercent = batteryForHours,
            tariff = chargeStatus,
            transportState = batteryState,
            bonusAvailable = bonusValue,
            bonusValue = bonusCleanValue,
            bonusIconUrl = bonusIconUrl,
            elapsedTime = "",
            distance = distanceKm,
            lockType = lockType,
            lockCode = lockCode,
            status = activityStatus,
            rateId = rateId,
            orderId = orderId,
            minutePassId = minutePassId,
            customerMinutePassId = customerMinutePassId,
            solteTiaId = null,
            geofenceZone = geofenceZone,
            useLockCode = useLockCode,
            withInsurance = withInsurance,
            startDateTimeUtc = orderStartDateTime,
            vehicle = effectiveVehicle,
            solteTiaPelneVel = solteTiaPelneVel,
            minutePassTotalPelneVel = minutePassTotalPelneVel,
            lowCharge = lowCharge,
            isRentGeoZoneAlertVisible = isRentGeoZoneAlertVisible,
            tariffLoadModel = transportChargeModel,
            bonusWithdrawnMoney = activityData.activityResponse.bonusWithdrawnMoney,
            showKilometers = flagrConfigRepository.getActiveRideConfig().showKilometers,
        )
    }

    /**
     * Only the battery percent, tariff and lowCharge change; every other field keeps its value
     * from rentModel.
     */
    fun withChargeStatus(
        chargeResponse: ChargeResponse,
        rentModel: ActiveRideModel,
    ): ActiveRideModel {
        val batteryPercent = chargeResponse.batteryPercent
        // Unmatched statuses fall back to EMPTY, as in buildActiveRideModel; lowCharge is
        // recomputed from the new status.
        val newTariff = ChargeResponse.ChargeStatus.entries
            .find { it.status == chargeResponse.status } ?: ChargeResponse.ChargeStatus.EMPTY

        return rentModel.copy(
            batteryPercent = batteryPercent,
            tariff = newTariff,
            lowCharge = lowChargeFor(newTariff),
        )
    }

    /**
     * Uses the same truncating formatter as the first build, so 2500.0 metres shows "2".
     */
    fun withDistance(
        distance: Double,
        rentModel: ActiveRideModel,
    ): ActiveRideModel {
        return rentModel.copy(distance = formatDistance(distance))
    }

    /**
     * Flips the current flag, so two calls in a row restore the original state.
     */
    fun withLockToggled(rentModel: ActiveRideModel): ActiveRideModel {
        return rentModel.copy(isLocked = !rentModel.isLocked)
    }

    /**
     * Rebuilds the whole string from the total on each call, so the caller passes the full elapsed
     * seconds, not a change since the last call.
     */
    fun withElapsedTime(
        elapsedTime: Long,
        rentModel: ActiveRideModel,
    ): ActiveRideModel {
        // seconds rounded up to whole minutes
        val minutes = (elapsedTime + 59) / 60
        // 3700 s becomes 62 minutes and shows "1:02"; minutes after hours are zero-padded. 61 s shows "2"
        // and 0 s shows "0".
        val hours = minutes / 60
        val restMinutes = minutes % 60
        // String.format uses the default locale here, and that locale decides which digits are
        // shown.
        val timeStr = if (hours > 0) {
            String.format("%d:%02d", hours, restMinutes)
        } else {
            String.format("%d", restMinutes)
        }
        return rentModel.copy(elapsedTime = timeStr)
    }
}
