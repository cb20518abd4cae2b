package menu.sheets

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.fragment.app.FragmentManager

/**
 * Лончер bottom sheet-ов, вызываемый из компоновки. Хост передаёт свой [FragmentManager].
 */
fun interface SheetLauncher {
    /**
     * Marked composable, so show can only be called from inside a composition, not from click
     * handlers.
     */
    @Composable
    fun show(modifier: Modifier, fragmentManager: FragmentManager)
}
