/*
 * Opens the booking container fragment in one of two modes. It replaces whatever sits in the
 * container whose id comes from BuildInfo.priority and adds the change to the back stack. The
 * vehicle dialog shows a finished booking for a given transport, with no timing data. The
 * booking-time dialog shows an unfinished booking with optional timing and no vehicle.
 */
package app.transport.dialog

import androidx.fragment.app.FragmentManager
import app.booking.BookingContainerFragment
import buildinfo.BuildInfo
import ru.altavan.base_transport.api.entity.TransportType
import transport.dialog.TransportDialogNavigator

class TransportDialogNavigatorImpl(
    private val configurationRepository: BuildInfo
): TransportDialogNavigator {
    override fun showVehicleDialog(
        fragmentManager: FragmentManager,
        transportType: TransportType,
        vehicleNumber: String
    ) {
        val fragment = BookingContainerFragment.create(
            allowableBookingTimeMinutes = null,
            bookingsTime = null,
            isBookingFinish = true,
            transportType = transportType,
            transportNumber = vehicleNumber
        )

        // Replace removes the fragment currently in that container, and addToBackStack(null) lets
        // Back bring it back.
        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.priority,
                fragment,
                null
            )
            .addToBackStack(null)
            .commit()
    }
    override fun showBookingTimeDialog(
        fragmentManager: FragmentManager,
        allowableBookingTimeMinutes: Int?,
        bookingsTime: Long?
    ) {
        // Passes TransportType.NA and no number because this mode carries only the booking times,
        // and either time may be null.
        val fragment = BookingContainerFragment.create(
            isBookingFinish = false,
            allowableBookingTimeMinutes = allowableBookingTimeMinutes,
            bookingsTime = bookingsTime,
            transportNumber = null,
            transportType = TransportType.NA
        )

        fragmentManager.beginTransaction()
            .replace(
                configurationRepository.priority,
                fragment,
                null
            )
            .addToBackStack(null)
            .commit()
    }
}
