/*
 * Contract for showing transport-related dialogs in a FragmentManager the caller supplies.
 */
package transport.dialog

import androidx.fragment.app.FragmentManager
import ru.altavan.base_transport.api.entity.TransportType

interface TransportDialogNavigator {
    fun showVehicleDialog(
        fragmentManager: FragmentManager,
        transportType: TransportType,
        vehicleNumber: String,
    )
    /**
     * Both values are nullable, so implementations must handle absent limits or times.
     */
    fun showBookingTimeDialog(
        fragmentManager: FragmentManager,
        allowableBookingTimeMinutes: Int?,
        bookingsTime: Long?,
    )
}
