/*
 * Shows the screen by replacing whatever fills the container whose id is BuildInfo.priority, in
 * one transaction. The transaction goes on the back stack, so Back restores the previous fragment.
 */
package allera

import androidx.fragment.app.FragmentManager
import androidx.fragment.app.commit
import buildinfo.BuildInfo
import app.allera.AlleRaNavigator
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument

internal class AlleRaRouterImpl(
    private val configurationRepository: BuildInfo,
) : AlleRaNavigator {

    override fun showAlleRa(
        fragmentManager: FragmentManager,
        alleRaArgument: AlleRaArgument
    ) {
        fragmentManager.commit {
            replace(
                configurationRepository.priority,
                AlleRaFragment.newInstance(alleRaArgument = alleRaArgument),
                null
            )
            addToBackStack(null)
        }
    }
}
