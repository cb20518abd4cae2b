/*
 * Implements StartRideRouter by building a new start-ride or activation bottom sheet from the
 * given argument and showing it on the supplied FragmentManager through showSafely.
 */
package di.startride

import app.ride.navigation.StartRideRouter
import androidx.fragment.app.FragmentManager
import activation.ActivationBottomSheet
import startride.StartRideBottomSheet
import ru.altavan.feature_new_start_ride.api.entity.ActivationArgument
import ru.altavan.feature_new_start_ride.api.entity.StartRideArgument

class StartRideNavigatorImpl: StartRideRouter {
	override fun openStartRide(fragmentManager: FragmentManager, argument: StartRideArgument) {
		StartRideBottomSheet
			.newInstance(argument)
			.showSafely(fragmentManager)
	}

	override fun openActivation(fragmentManager: FragmentManager, argument: ActivationArgument) {
		ActivationBottomSheet
			.newInstance(argument)
			.showSafely(fragmentManager)
	}
}
