/*
 * Holds profile display data, the profile visibility flag and logout support.
 */
package app.auth

class ProfileInfo(
    private val phone: String,
    val title: String,
    val subTitle: String,
    val image: String?,
    val showProfile: Boolean,
    val isLogoutSupported: Boolean
)
