/*
 * Opens the payment screen as a fragment. show builds a PayContainerFragment for the given PayType
 * and places it, with no tag, in the container whose id comes from BuildInfo.priority.
 */
package pay.ui

import androidx.fragment.app.FragmentManager
import buildinfo.BuildInfo
import paytype.PayTypeSheet
import ru.altavan.feature_pay.api.PayType

class PayFragmentNavigator(
    private val configurationRepository: BuildInfo,
) : PayTypeSheet {
    override fun show(
        fragmentManager: FragmentManager,
        payType: PayType
    ) {
        val fragment = PayContainerFragment.newInstance(payType)
        // replace removes the fragments already in that container before adding the new one.
        fragmentManager.beginTransaction()
            .replace(
                /* containerViewId = */
                configurationRepository.priority,
                /* fragment = */
                fragment,
                /* tag = */
                null
            )
            .addToBackStack(null)
            .commit()
    }
}
