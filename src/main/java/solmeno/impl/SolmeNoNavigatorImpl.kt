package solmeno.impl

import androidx.fragment.app.FragmentManager
import app.info.landing.SolmeNoNavigator
import buildinfo.BuildInfo
import ru.altavan.fenridex.api.SolmeNoArgument

/** Opens the info landing in the app's main container, on the back stack. */
class SolmeNoNavigatorImpl(
    private val configurationRepository: BuildInfo,
) : SolmeNoNavigator {

    override fun showSolmeNo(fragmentManager: FragmentManager, argument: SolmeNoArgument) {
        fragmentManager.beginTransaction()
            .replace(configurationRepository.getPriority(), SolmeNoFragment.newInstance(argument), null)
            .addToBackStack(null)
            .commit()
    }
}
