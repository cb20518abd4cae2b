package help2

import androidx.fragment.app.FragmentManager
import app.help.presentation.HelpBottomSheet
import help.HelpDialogLauncher
import ru.altavan.feature_help.api.HelpArgument

/** Opens the help sheet over the given fragment manager. */
class HelpNavigatorImpl : HelpDialogLauncher {
    override fun showHelp(fragmentManager: FragmentManager, argument: HelpArgument) {
        HelpBottomSheet.newInstance(argument).show(fragmentManager, HelpBottomSheet::class.java.simpleName)
    }
}
