/*
 * A navigation contract with two entry points, start ride and activation, each opened on a
 * supplied FragmentManager with its own argument type.
 */
package app.ride.navigation

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument

interface StartRideRouter {
    fun openStartRide(
        fragmentManager: FragmentManager,
        argument: StartRideArgument,
    )

    fun openActivation(
        fragmentManager: FragmentManager,
        argument: ActivationArgument,
    )
}
