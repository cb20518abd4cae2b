package app.checkout

import app.auth.ProfileInfo
import app.checkout.options.ProfileIdentity
import app.payment.ui2.ProfileDescription
import io.reactivex.Single

/**
 * User profile management interface for payment screens.
 *
 * Manages user profile display and logout in the payment sheet interface.
 *
 * @see ProfileIdentity
 * @see ProfileDescription
 * @see ProfileInfo
 */
interface PaySheetView {

    /** Shows a loading indicator. */
    fun showLoading()

    /**
     * Logs out the user.
     *
     * @return RxJava single emitting Unit
     */
    fun logout(): Single<Unit>

    /**
     * Gets user identity information.
     *
     * @return ProfileIdentity containing user identity data
     * @see ProfileIdentity
     * @see setProfile
     */
    fun getProfileIdentity(): ProfileIdentity?

    /**
     * Checks if logout is supported.
     *
     * @return true if logout is supported
     */
    fun isLogoutSupported(): Boolean

    /**
     * Checks if profile is currently displayed.
     *
     * @return true if profile view is visible
     */
    fun isProfileShown(): Boolean

    /** Removes profile from the interface. */
    fun hideProfile()

    /**
     * Refreshes profile display.
     *
     * @see setProfile
     * @see clearProfile
     */
    fun updateProfile()

    /** Clears profile from interface. */
    fun clearProfile()

    /**
     * Gets profile descriptor.
     *
     * @return ProfileDescription containing profile metadata
     * @see ProfileDescription
     */
    fun getProfileDescription(): ProfileDescription?

    /**
     * Gets profile display title.
     *
     * @return Profile title string for display
     */
    fun getProfileTitle(): String?

    /**
     * Sets and displays profile information.
     *
     * @param profile ProfileInfo to display
     * @see ProfileInfo
     * @see updateProfile
     */
    fun setProfile(profile: ProfileInfo)
}
