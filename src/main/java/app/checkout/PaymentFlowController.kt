/*
 * Implements AppState by reading and writing the session data held in ShareDataRepository, plus
 * one network call through PaymentApi. The pending and detached checks first require the PAYMENT
 * scenario and then inspect the auth flow, where a ProfileFailure or an InternalProfile with a
 * null or empty id counts as pending. enableAutoPay and disableAutoPay toggle the authStarted flag
 * that isSessionActive reports. applyProfile stores a ProfileDescription that paymentSettings
 * later returns.
 */
package app.checkout

import app.auth.ProfileInfo
import io.reactivex.Single
import payment.model.PaymentMethodType
import app.payment.api2.PaymentApi
import app.payment.ui2.ProfileDescription
import resources.ProfileIcons
import payment.model2.ScenarioType
import app.sharedata.ShareDataRepository
import app.checkout.options.ProfileIdentity
import app.payment.utils.getSdkToken
class PaymentFlowController(
    private val shareDataRepository: ShareDataRepository,
    private val paySdkCoreRepository: PaymentApi
) : AppState {
    private val supportedPaymentTypes: Set<PaymentMethodType> = setOf(
        PaymentMethodType.SBP_TOKEN,
        PaymentMethodType.MTS_DENGI_BANK_CARD,
        PaymentMethodType.MTS_BANK_CARD,
        PaymentMethodType.MTS_DENGI_BANK_CARD_FULL_FORMAT,
        PaymentMethodType.BOUND_CARD
    )

    private fun isPaymentFlow(): Boolean {
        return shareDataRepository.paymentProcessState.scenarioType == ScenarioType.PAYMENT
    }

    override fun resetState() {
        shareDataRepository.clear()
    }

    override val isAutopayDetached: Boolean
        get() {
            // Any auth flow other than these two types counts as not empty, so the getter returns
            // false for it.
            val isEmptyInternalProfile = when (val authFlow = shareDataRepository.sharedData.authFlow) {
                // raise() never returns normally
                is ProfileIdentity.ProfileFailure -> authFlow.raise()
                is ProfileIdentity.InternalProfile -> authFlow.internalProfileId.isNullOrEmpty()
                else -> false
            }
            return isPaymentFlow() && isEmptyInternalProfile
        }

    /**
     * True only for an InternalProfile whose id is present; an id of null or "" gives false, as
     * does any other flow type. applyProfile uses this to decide whether to show the logout icon.
     */
    fun hasNonEmptyInput2(): Boolean {
        val authFlow = shareDataRepository.sharedData.authFlow
        if (authFlow is ProfileIdentity.InternalProfile) {
            return !authFlow.internalProfileId.isNullOrEmpty()
        }
        return false
    }

    override fun cancelFlow() {
        shareDataRepository.clearResult()
    }

    /**
     * Returns the auth flow itself while it still needs handling: a ProfileFailure is handed back
     * here rather than raised, and so is an InternalProfile with no id. Outside the PAYMENT
     * scenario, or when the id is filled, the result is null.
     */
    override fun getPendingState(): ProfileIdentity? {
        if (isPaymentFlow().not()) {
            return null
        }
        val shareFlow = shareDataRepository.sharedData.authFlow
        val pendingState: ProfileIdentity?
        if (shareFlow is ProfileIdentity.ProfileFailure) {
            pendingState = shareFlow
        } else {
            if (shareFlow is ProfileIdentity.InternalProfile) {
                val internalProfileId = shareFlow.internalProfileId
                if (internalProfileId.isNullOrEmpty()) {
                    pendingState = shareFlow
                } else {
                    pendingState = null
                }
            } else {
                pendingState = null
            }
        }
        return pendingState
    }

    override fun disableAutoPay() {
        shareDataRepository.sharedData.authStarted = false
    }

    override val paymentSettings: ProfileDescription?
        get() {
            return shareDataRepository.sharedData.profileDescriptionInfo
        }

    override fun enableAutoPay() {
        shareDataRepository.sharedData.authStarted = true
    }

    override val dropLastResult: String?
        get() {
            shareDataRepository.sharedData.preAuthInfo
            return null
        }

    override fun applyProfile(profile: ProfileInfo) {
        // The logout icon is chosen only when the profile supports logout and an internal id
        // exists; otherwise 0 is passed as the icon resource.
        val iconRes = if (profile.isLogoutSupported && hasNonEmptyInput2()) ProfileIcons.LOGOUT else 0
        val profileDescription = ProfileDescription(
            title = profile.title,
            subTitle = profile.subTitle,
            imageUrl = profile.image,
            rightIconResId = iconRes,
            showProfile = profile.showProfile,
            isLogoutSupport = profile.isLogoutSupported
        )
        shareDataRepository.sharedData.profileDescriptionInfo = profileDescription
    }

    override val isSessionActive: Boolean
        get() {
            return shareDataRepository.sharedData.authStarted
        }

    /**
     * Passes the stored session id and the token from getSdkToken to initSession, and returns that
     * Single unchanged.
     */
    override fun requestSessionClose(): Single<Unit> {
        return paySdkCoreRepository.initSession(shareDataRepository.sessionId, getSdkToken())
    }
}
