/*
 * A contract for objects that display themselves through a FragmentManager supplied by the caller.
 */
package app.ui.navigation

import androidx.fragment.app.FragmentManager

interface FragmentLauncher {

    fun show(fragmentManager: FragmentManager)
}
