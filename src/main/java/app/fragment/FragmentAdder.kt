/*
 * Composable contract for placing a fragment into a container by id, given whether it is already
 * added.
 */
package app.fragment

import android.annotation.SuppressLint
import androidx.compose.runtime.Composable
import androidx.fragment.app.Fragment

interface FragmentAdder {
    @SuppressLint("NotConstructor")
    @Composable
    fun addFragment(
        containerId: Int,
        fragment: Fragment,
        isFragmentAlreadyAdded: Boolean
    )
}
