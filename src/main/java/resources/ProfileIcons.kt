package resources

import app.resources.R

/** The profile row's icons (PaymentFlowController.applyProfile): the logout icon. */
object ProfileIcons {
    val LOGOUT: Int = R.drawable.ic_profile_logout
}
