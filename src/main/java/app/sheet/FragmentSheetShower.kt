package app.sheet

import androidx.fragment.app.FragmentManager

/**
 * Contract for showing a fragment with a given [FragmentManager].
 */
interface FragmentSheetShower {
    /**
     * @param fragmentManager the [FragmentManager] to show with.
     */
    fun show(fragmentManager: FragmentManager)
}
