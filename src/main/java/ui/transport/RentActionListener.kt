package ui.transport

import androidx.fragment.app.FragmentManager
import ru.altavan.base_transport.api.entity.TransportType

/**
 * Requests UI operations that need a [FragmentManager].
 */
interface RentActionListener {

    /**
     * Shows the acquiring screen for an order.
     *
     * @param fragmentManager The fragment manager to use
     * @param orderId Identifier of the order
     * @param transportType Type of transport
     * @param transportNumber Transport number for display
     * @param duration Rent duration text for display
     * @param distance Rent distance text for display
     */
    fun showAcquiring(
        fragmentManager: FragmentManager,
        orderId: String,
        transportType: TransportType,
        transportNumber: String?,
        duration: String,
        distance: String,
    )
}
