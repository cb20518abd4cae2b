/*
 * Declares a single callback that receives a FragmentManager once it is ready.
 */
package app.fragment2

import androidx.fragment.app.FragmentManager

interface FragmentInitializer {
    fun onFragmentManagerReady(fragmentManager: FragmentManager)
}
