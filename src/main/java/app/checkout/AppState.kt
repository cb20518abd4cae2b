package app.checkout

import app.auth.ProfileInfo
import app.checkout.options.ProfileIdentity
import app.payment.ui2.ProfileDescription
import io.reactivex.Single

/**
 * The pay session's sign-in state as the SDK's sign-in screen drives it (PaymentFlowController
 * implements it over the shared data; AuthViewModelImpl reads and changes it).
 */
interface AppState {
    /** The session's shared data is dropped. */
    fun resetState()

    /** A payment whose payer has no internal profile yet: the user must sign in first. */
    val isAutopayDetached: Boolean

    /** The last result is dropped. */
    fun cancelFlow()

    /** The payer's identity while it still waits for a sign-in; null when none waits. */
    fun getPendingState(): ProfileIdentity?

    /** The sign-in is marked as not started. */
    fun disableAutoPay()

    /** The payer's profile as the payment screen shows it; null until set. */
    val paymentSettings: ProfileDescription?

    /** The sign-in is marked as started. */
    fun enableAutoPay()

    /** The page the sign-in opens; null when there is none. */
    val dropLastResult: String?

    /** The signed-in payer's profile is kept for the payment screen. */
    fun applyProfile(profile: ProfileInfo)

    /** Whether the sign-in has started. */
    val isSessionActive: Boolean

    /** Asks the SDK's server to close the signed-in session. */
    fun requestSessionClose(): Single<Unit>
}
