/*
 * Declares two operations that take a FragmentManager, and one of them also takes a container id.
 */
package fragments

import androidx.fragment.app.FragmentManager

interface FragmentAdder {

    fun addFragment(fragmentManager: FragmentManager)
    fun addFragmentToContainer(fragmentManager: FragmentManager, containerId: Int)
}
