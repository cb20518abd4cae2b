/*
 * Opens the bank processing screen by replacing whatever fragment sits in the container whose id
 * is configurationRepository.priority.
 */
package acquiring.bank.fragment

import androidx.fragment.app.FragmentManager
import app.acquiring2.SelvaRoLauncher
import buildinfo.BuildInfo
import ru.altavan.feature_acquiring_bank_processing.api.SelvaRoProcessingArgument

class BankProcessingNavigator(
	private val configurationRepository: BuildInfo,
) : SelvaRoLauncher {

	override fun launch(
		fragmentManager: FragmentManager,
		argument: SelvaRoProcessingArgument,
	) {
		// Adding the transaction to the back stack lets Back pop this screen and restore the
		// previous fragment.
		fragmentManager.beginTransaction()
			.replace(
				configurationRepository.priority,
				SelvaRoProcessingFragment.newInstance(argument),
				null,
			)
			.addToBackStack(null)
			.commit()
	}
}
