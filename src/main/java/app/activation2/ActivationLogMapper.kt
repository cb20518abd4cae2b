/*
 * Builds the analytics activation log entity for a transport from its tariff entries, battery data
 * and the chosen charge level. A missing transport or any server error cause yields a minimal
 * entity holding only the derived vehicle type, the identifier's digits, the cause and the source.
 * Otherwise the entity gets prices, the hold amount, the tariff list and, for scooters only,
 * battery fields.
 */
package app.activation2

import ru.altavan.base_transport.api.entity.Charge
import app.sorting.toTariffType
import ru.altavan.base_tariffs.api.entity.TariffModel
import ru.altavan.base_transport.api.entity.FullCharge
import ru.altavan.base_transport.api.entity.HighCharge
import ru.altavan.base_transport.api.entity.LowCharge
import ru.altavan.base_transport.api.entity.MediumCharge
import ru.altavan.base_transport.api.entity.Transport
import ru.altavan.core_amplitude_logger.api.entity.ActivationLogEntity
import ru.altavan.data_ordering.api.entity.VehicleType
import ru.altavan.data_ordering.api.entity.typeFromNumber
import kotlin.math.roundToInt

object ActivationLogMapper {

    /**
     * The when has no else branch, so adding a new Charge kind needs a branch here.
     */
    private fun chargeName(charge: Charge): String {
        return when (charge) {
            FullCharge -> "full"
            HighCharge -> "high"
            MediumCharge -> "medium"
            LowCharge -> "low"
        }
    }

    fun Transport?.createActivationLog(
        identifier: String?,
        serverExceptionCause: String?,
        source: String,
        charge: Charge
    ): ActivationLogEntity {
        // A non-null error cause takes this branch even when the transport exists, so no price or
        // battery data is logged then.
        return if (this == null || serverExceptionCause != null) {
            ActivationLogEntity(
                typeFromNumber(identifier ?: "").typeName,
                null,
                null,
                null,
                null,
                null,
                null,
                identifier?.filter { it.isDigit() } ?: "",
                serverExceptionCause,
                null,
                null,
                null,
                source
            )
        } else {
            val tariffs = this.rate?.entries
            // findLast keeps the last matching entry, so with two per-minute tariffs the later
            // one's debit is reported.
            val top = tariffs?.findLast { it.toTariffType() == TariffModel.TariffType.PERMINUTE }?.debit?.value
            val fix = tariffs?.findLast { it.toTariffType() == TariffModel.TariffType.FIXED }?.debit?.value
            val vehicleType = typeFromNumber(identifier)
            // Takes the activation cost from the first entry only, and falls back to 0.0, so an
            // empty or missing tariff map gives "0.0".
            val hold = (tariffs?.firstOrNull()?.activationCost?.value ?: 0.0).toString()
            // Converts hours to whole minutes, for example 1.5 h gives 90 and 0.26 h gives 15.6,
            // which rounds to 16; a missing value gives 0.
            val timeActive =
                if (vehicleType == VehicleType.SCOOTER) (((this.charge?.batteryForActiveInHours
                    ?: 0.0) * 60).roundToInt()).toString() else null
            val number = this.identifier.filter { it.isDigit() }
            // The local shadows the charge parameter only after its declaration, so chargeName
            // receives the parameter, while this.charge is the transport's battery data.
            val charge =
                if (vehicleType == VehicleType.SCOOTER) chargeName(charge) else null
            val g = if (vehicleType == VehicleType.SCOOTER) {
                this.charge?.batteryPercent.toString()
            } else null
            val tariffList: MutableList<String> = mutableListOf()
            val distance = if (vehicleType == VehicleType.SCOOTER) {
                this.charge?.remainKm?.roundToInt().toString()
            } else null
            // Keeps the entry order and repeats labels for repeated types; entries of other tariff
            // types add nothing.
            tariffs?.forEach { tariffEntity ->
                when (tariffEntity.toTariffType()) {
                    TariffModel.TariffType.FIXED -> tariffList.add("fixed")
                    TariffModel.TariffType.PERMINUTE -> tariffList.add("perminute")
                    else -> {}
                }
            }
            // The transport's own type wins over the type derived from the identifier.
            ActivationLogEntity(
                this.type ?: vehicleType.typeName,
                hold,
                top.toString(),
                fix.toString(),
                timeActive,
                distance,
                this.modelName,
                number,
                null,
                tariffList,
                g,
                charge,
                source
            )
        }
    }
}
