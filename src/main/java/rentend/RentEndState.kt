/*
 * Immutable screen state. isTakePhotoLoading starts false, and both types must be supplied.
 */
package rentEnd

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.feature_rent_end.api.RentEndType

data class RentEndState(
    val isTakePhotoLoading: Boolean = false,
    val rentEndType: RentEndType,
    val transportType: TransportType,
)
