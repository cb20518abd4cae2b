/*
 * Has the same two method signatures as FragmentAdder, though neither interface extends the other.
 */
package fragments

import androidx.fragment.app.FragmentManager

interface FragmentLauncher {

    fun addFragment(fragmentManager: FragmentManager)
    fun addFragmentToContainer(fragmentManager: FragmentManager, containerId: Int)
}
