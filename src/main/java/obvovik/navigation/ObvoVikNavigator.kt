/*
 * Navigation contract: open the entry screen, or a result screen in a given container.
 */
package obvovik.navigation

import androidx.fragment.app.FragmentManager

interface ObvoVikNavigator {
    fun showEntry(fragmentManager: FragmentManager)
    fun showResult(fragmentManager: FragmentManager, sollaTraId: String, containerId: Int)
}
