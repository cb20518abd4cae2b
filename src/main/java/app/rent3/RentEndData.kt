/*
 * Holds the values for ending a rent: the charge figures, fine, end type, finish-allow entity and
 * transport details, with duration and distance given as strings.
 */
package app.rent3

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.ChargeResponse
import ru.altavan.data_ordering.api.entity.RentFinishAllowEntity
import ru.altavan.feature_rent_end.api.RentEndType

/**
 * chargeResponse may be null, but charge and limitCharge are always given as plain Ints.
 */
data class RentEndData(
    val chargeResponse: ChargeResponse?,
    val charge: Int,
    val limitCharge: Int,
    val fine: String,
    val rentEndType: RentEndType,
    val rentFinishAllowEntity: RentFinishAllowEntity,
    val transportIdentifier: String,
    val transportType: TransportType,
    val duration: String,
    val distance: String
)
