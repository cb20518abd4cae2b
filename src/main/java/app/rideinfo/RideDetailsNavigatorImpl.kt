/*
 * Handles the rental acquiring step by opening the vehicle photo screen with the order and trip
 * details.
 */
package app.rideinfo

import androidx.fragment.app.FragmentManager
import app.ride.photo.VehiclePhotoContainerFragment
import buildinfo.BuildInfo
import ru.altavan.base_transport.api.entity.TransportType
import ui.transport.RentActionListener

class RideDetailsNavigatorImpl(private val configurationRepository: BuildInfo) : RentActionListener {

    override fun showAcquiring(
        fragmentManager: FragmentManager,
        orderId: String,
        transportType: TransportType,
        transportNumber: String?,
        duration: String,
        distance: String
    ) {
        // Replaces the fragment in the container whose id comes from
        // configurationRepository.priority. Adding the transaction to the back stack lets Back
        // return to the previous screen.
        fragmentManager.beginTransaction().replace(
            configurationRepository.priority,
            VehiclePhotoContainerFragment.newInstance(orderId, transportType, transportNumber, duration, distance),
            null
        ).addToBackStack(null).commit()
    }
}
