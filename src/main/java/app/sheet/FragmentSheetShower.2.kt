package app.sheet

import androidx.fragment.app.FragmentManager

/**
 * Contract for anything that can present a fragment sheet given a fragment manager.
 */
internal interface FragmentSheetShower {
    fun show(fragmentManager: FragmentManager)
}
