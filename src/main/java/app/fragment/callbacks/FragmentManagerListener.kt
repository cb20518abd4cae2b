/*
 * Declares a single callback that is handed a FragmentManager.
 */
package app.fragment.callbacks

import androidx.fragment.app.FragmentManager

interface FragmentManagerListener {

    fun onAttached(fragmentManager: FragmentManager)
}
