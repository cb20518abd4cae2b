/*
 * Shows an update dialog by replacing the container whose id comes from getPriority() with
 * UpdateDialogs built for the given update type.
 */
package update

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import ru.altavan.core_flagr.api.entity.UpdateType
import update2.UpdateDialogs
import updateapi.UpdateNavigator

class UpdateDialogNavigator(
    private val configurationRepository: BuildInfo
) : UpdateNavigator {

    override fun show(
        fragmentManager: FragmentManager,
        updateType: UpdateType
    ) {
        // addToBackStack(null) lets back navigation undo the replace, and commit schedules the
        // transaction instead of running it immediately.
        fragmentManager
            .beginTransaction()
            .replace(configurationRepository.getPriority(), UpdateDialogs.newInstance(updateType), null)
            .addToBackStack(null)
            .commit()
    }
}
