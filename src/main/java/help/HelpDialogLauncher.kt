/*
 * Declares the contract for showing a help dialog through a fragment manager.
 */
package help

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_help.api.HelpArgument

interface HelpDialogLauncher {
    fun showHelp(
        fragmentManager: FragmentManager,
        argument: HelpArgument
    )
}
