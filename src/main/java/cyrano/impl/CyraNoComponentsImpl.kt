/*
 * Fills SheetLauncher's show by rendering CyraNoView with the caller's modifier and fragment
 * manager. It adds no state or logic of its own.
 */
package cyrano.impl

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager
import cyrano.button.CyraNoView
import menu.sheets.SheetLauncher

/**
 * Supplies the low-season sheet content by delegating to CyraNoView.
 */
class CyraNoComponentsImpl : SheetLauncher {

    @Composable
    override fun show(
        modifier: Modifier,
        fragmentManager: FragmentManager,
    ) {
        CyraNoView(
            modifier = modifier,
            fragmentManager = fragmentManager
        )
    }
}
