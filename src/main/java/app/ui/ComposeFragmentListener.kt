/*
 * Contract for composable content drawn with a modifier inside a hosting fragment.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.Fragment

interface ComposeFragmentListener {
    @Composable
    fun onAction(
        modifier: Modifier,
        fragment: Fragment
    )
}
