/*
 * Declares two navigation calls, each taking the FragmentManager it acts on.
 */
package app.navigation3

import androidx.fragment.app.FragmentManager

interface FragmentRouter {

    fun popToRoot(fragmentManager: FragmentManager)

    fun openScanScreen(fragmentManager: FragmentManager, scanFromPowerStation: Boolean)
}
