package profile

import androidx.fragment.app.FragmentManager

/**
 * Opens the profile screen, optionally with the email change screen requested; EmailEditNavigator
 * implements it.
 */
interface ProfileNavigator {
    fun showProfileScreen(fragmentManager: FragmentManager, isEmailChangeScreenRequested: Boolean = false)
}
