package navigation3

import androidx.fragment.app.FragmentManager
import app.activation.PbActivityDialogs
import app.powerbank.rent.SollaTraInfoFragment
import buildinfo.BuildInfo
import app.util2.AnimationUtils2.configureTransitions
import navigation2.StationNavigator
import ru.altavan.feature_pb_rent_start.api.entity.SollaTraArgument

class SollaTraNavigatorImpl(
	private val configurationRepository: BuildInfo
) : StationNavigator {

	override fun showStation(
		fragmentManager: FragmentManager,
		argument: SollaTraArgument
	) {
		// Replacing the root container and adding to the back stack under "SollaTraInfo" lets
		// back press restore the previous screen; the container id comes from configuration so
		// this navigator hardcodes no layout.
		fragmentManager.beginTransaction()
			.configureTransitions()
			.replace(configurationRepository.getPriority(), SollaTraInfoFragment.newInstance(argument), null)
			.addToBackStack("SollaTraInfo")
			.commit()
	}

	override fun showActivity(
		fragmentManager: FragmentManager, sollaTraId: String, pbActivityId: String,
	) {
		// Shown as a dialog over the current screen, not as a fragment transaction, so the back
		// stack is left unchanged.
		PbActivityDialogs.newInstance(sollaTraId, pbActivityId).show(fragmentManager)
	}

}
