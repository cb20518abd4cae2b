package app.fragment.delay

import androidx.fragment.app.FragmentManager

/**
 * Allows showing a fragment after a defined delay
 */
interface DelayedFragmentShower {

    /**
     * Shows a fragment after [time]
     */
    fun showAfterDelay(time: Int, fragmentManager: FragmentManager)
}
