/*
 * Declares fourteen methods that each take only a FragmentManager and return nothing, so every
 * screen change made through them is done on the manager the caller passes in.
 */
package app.ui.fragment

import androidx.fragment.app.FragmentManager

/**
 * Holds no state and sets no order between calls; which fragment each method shows is left to the
 * implementing class.
 */
interface FragmentTransitions {
    fun showIntro(fragmentManager: FragmentManager)
    fun showPermission(fragmentManager: FragmentManager)
    fun showGpsPrompt(fragmentManager: FragmentManager)
    fun showSplash(fragmentManager: FragmentManager)
    fun showRide(fragmentManager: FragmentManager)
    fun showPayment(fragmentManager: FragmentManager)
    fun showMap(fragmentManager: FragmentManager)
    fun showHistory(fragmentManager: FragmentManager)
    fun showProfile(fragmentManager: FragmentManager)
    fun showSupport(fragmentManager: FragmentManager)
    fun showPromo(fragmentManager: FragmentManager)
    fun showRating(fragmentManager: FragmentManager)
    fun showOnboarding(fragmentManager: FragmentManager)
    fun showLoader(fragmentManager: FragmentManager)
}
