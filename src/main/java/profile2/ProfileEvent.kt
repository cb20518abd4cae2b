/*
 * Defines the closed set of events the profile screen can raise. Events that carry no data are
 * singleton data objects, each with a fixed string name. Events that carry input, such as edited
 * fields, toggle states or subscription details, are data classes compared by value.
 */
package profile2

/**
 * Because the class is sealed, a `when` over ProfileEvent can cover every subclass without an else
 * branch, so adding an event breaks such exhaustive `when` expressions until they handle it.
 */
sealed class ProfileEvent {
    /**
     * The override returns the same text a data object would generate, but as a literal it stays
     * unchanged if the object is renamed.
     */
    data object OnLoadProfile : ProfileEvent() {
        override fun toString(): String = "OnLoadProfile"
    }

    data object OnFinish : ProfileEvent() {
        override fun toString(): String = "OnFinish"
    }

    data object OnLogInfo : ProfileEvent() {
        override fun toString(): String = "OnLogInfo"
    }

    data object OnAvatarClicked : ProfileEvent() {
        override fun toString(): String = "OnAvatarClicked"
    }

    /**
     * Two instances with the same errorMessage are equal, and the generated toString includes the
     * message.
     */
    data class OnAvatarUpdated(val errorMessage: String) : ProfileEvent()

    data object OnNameClicked : ProfileEvent() {
        override fun toString(): String = "OnNameClicked"
    }

    data class OnUpdateName(val name: String) : ProfileEvent()

    data object OnLastNameClicked : ProfileEvent() {
        override fun toString(): String = "OnLastNameClicked"
    }

    data class OnUpdateLastName(val lastName: String) : ProfileEvent()

    data object OnEmailClicked : ProfileEvent() {
        override fun toString(): String = "OnEmailClicked"
    }

    data class OnUpdateEmail(val email: String) : ProfileEvent()

    data object OnCpfClicked : ProfileEvent() {
        override fun toString(): String = "OnCpfClicked"
    }

    data class OnUpdateCPF(val cpf: String) : ProfileEvent()

    data object OnCyviRioConnectionClicked : ProfileEvent() {
        override fun toString(): String = "OnCyviRioConnectionClicked"
    }

    data object OnMtsIdConnectionClicked : ProfileEvent() {
        override fun toString(): String = "OnMtsIdConnectionClicked"
    }

    data object OnCyviRioVerificationClicked : ProfileEvent() {
        override fun toString(): String = "OnCyviRioVerificationClicked"
    }

    data object OnCyviRioWriteToSupportClicked : ProfileEvent() {
        override fun toString(): String = "OnCyviRioWriteToSupportClicked"
    }

    data object OnAccessionAgreementClicked : ProfileEvent() {
        override fun toString(): String = "OnAccessionAgreementClicked"
    }

    data object OnAdNotificationConsentClicked : ProfileEvent() {
        override fun toString(): String = "OnAdNotificationConsentClicked"
    }

    data object OnPrivacyPolicyClicked : ProfileEvent() {
        override fun toString(): String = "OnPrivacyPolicyClicked"
    }

    data object OnDeleteAccountClicked : ProfileEvent() {
        override fun toString(): String = "OnDeleteAccountClicked"
    }

    data object OnLogout : ProfileEvent() {
        override fun toString(): String = "OnLogout"
    }

    data object OnLogoutConfirmed : ProfileEvent() {
        override fun toString(): String = "OnLogoutConfirmed"
    }

    data object OnFetchData : ProfileEvent() {
        override fun toString(): String = "OnFetchData"
    }

    /**
     * value is the toggle's new state, not a request to flip it.
     */
    data class OnRideNotificationsToggleChanged(
        val value: Boolean
    ) : ProfileEvent()

    data class OnPromotionsNotificationsToggleChanged(
        val value: Boolean
    ) : ProfileEvent()

    /**
     * subscriptionId and billingOnTheOutside may be null, so handlers must cover their absence,
     * while isMtsSubscription is always given.
     */
    data class OnSubscriptionClicked(
        val subscriptionId: String?,
        val billingOnTheOutside: Boolean?,
        val isMtsSubscription: Boolean
    ) : ProfileEvent()
}
