/*
 * Contract for showing a transport sheet in a given container through a FragmentManager, and for
 * dismissing it again.
 */
package sheet2

import androidx.fragment.app.FragmentManager
import ru.altavan.base_transport.api.entity.BackgroundScreen

interface TransportSheetHost {
    fun showTransportSheet(
        fragmentManager: FragmentManager,
        containerId: Int,
        identifier: String,
        backgroundScreen: BackgroundScreen,
        referralCode: String? = null
    )
    fun dismissTransportSheet(fragmentManager: FragmentManager)
}
