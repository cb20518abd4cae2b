/*
 * Declares one show call taking a FragmentManager and an ObvoVikProcessingArgument.
 */
package app.obvovik

import androidx.fragment.app.FragmentManager
import ru.altavan.feature_mts_pay_processing.api.ObvoVikProcessingArgument

interface ObvoVikProcessingNavigator {
    fun show(fragmentManager: FragmentManager, argument: ObvoVikProcessingArgument)
}
