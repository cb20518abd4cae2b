/*
 * Declares how the AlleRa screen is shown, defaulting to an acquiring argument when none is
 * passed.
 */
package app.allera

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_webview_bepaid.api.entity.AlleRaArgument

interface AlleRaNavigator {
    fun showAlleRa(
        fragmentManager: FragmentManager,
        argument: AlleRaArgument = AlleRaArgument.Acquiring()
    )
}
