/*
 * Declares one call that shows SolmeNo through a FragmentManager and argument.
 */
package app.info.landing

import androidx.fragment.app.FragmentManager
import ru.altavan.fenridex.api.SolmeNoArgument

interface SolmeNoNavigator {
    fun showSolmeNo(fragmentManager: FragmentManager, argument: SolmeNoArgument)
}
