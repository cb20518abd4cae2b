/*
 * Maps an active ride to its rent-end type. The transport type is checked first, then the use-lock
 * flag, and then the lock type decides.
 */
package rentend

import ru.altavan.base_transport.api.entity.TransportType
import ru.altavan.data_ordering.api.entity.LockType
import ru.altavan.feature_main_screen.active_ride_old.api.entity.ActiveRideModel
import ru.altavan.feature_rent_end.api.RentEndType

fun ActiveRideModel.resolveRentEndType(): RentEndType = when {
    type == TransportType.Bike -> RentEndType.Bike
    // Only an explicit false matches here; a null value falls through to the lock type.
    useLock == false -> RentEndType.FreeFloat
    else -> when (lockType) {
        LockType.NA -> RentEndType.FreeFloat
        // A missing lock code becomes an empty string.
        LockType.Code -> RentEndType.CodeLock(lockCode ?: "")
        LockType.Electro,
        LockType.Carbine -> RentEndType.Carbine
        LockType.Electronic -> RentEndType.Electronic
        LockType.TwoInOne -> RentEndType.TwoInOne
    }
}
