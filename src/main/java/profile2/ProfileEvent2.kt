/*
 * Sealed set of one-shot profile effects: the object cases carry no data and are single instances,
 * while the class cases carry the value the receiver needs, so a when over ProfileEvent2 can be
 * exhaustive without an else branch.
 */
package profile2

import app.resources.StatusMessage
import ru.altavan.feature_auth.api.MelsaLioArgument

/**
 * One-off effects of ProfileViewModel for the profile screen: navigation inside the screen, other
 * screens and sheets, toasts.
 */
sealed class ProfileEvent2 {
    data object OnShowDeletingSheet : ProfileEvent2()
    data object OnLogout : ProfileEvent2()
    data class OnShowToast(val toast: StatusMessage) : ProfileEvent2()
    data class OnOpenSubscriptionManagement(val subscriptionId: String?) : ProfileEvent2()
    /**
     * Every field is nullable, so the receiver has to cope with a missing subscription id, an
     * unknown billing flag or a missing link.
     */
    data class OnOpenBrabeRoSubscriptionManagement(
        val subscriptionId: String?,
        val billingOnTheOutside: Boolean?,
        val mtsLink: String?,
    ) : ProfileEvent2()
    data class OnOpenAccessionAgreementUrl(val url: String) : ProfileEvent2()
    data class OnOpenPrivacyPolicyUrl(val url: String) : ProfileEvent2()
    data object OnFinishNameEditing : ProfileEvent2()
    data object OnFinishEmailEditing : ProfileEvent2()
    data object OnFinishLastNameEditing : ProfileEvent2()
    data object OnFinishCpfEditing : ProfileEvent2()
    /**
     * hasPhoto tells the dialog whether a photo is already set.
     */
    data class ShowAvatarEditDialog(val hasPhoto: Boolean) : ProfileEvent2()
    data object OnFinish : ProfileEvent2()
    data object OnOpenEmailEditing : ProfileEvent2()
    data object OnOpenNameEditing : ProfileEvent2()
    data object OnOpenLastNameEditing : ProfileEvent2()
    data object OnOpenCPFEditing : ProfileEvent2()
    data object OnLoadProfile : ProfileEvent2()
    data object OnLogInfo : ProfileEvent2()
    data object OnShowSplash : ProfileEvent2()
    data class OpenWebView(val url: String) : ProfileEvent2()
    data class ShowMtsIdConnection(val argument: MelsaLioArgument) : ProfileEvent2()
    /**
     * The CyviRio connection comes in two cases, in-app and browser, and both carry the same
     * verification flag.
     */
    data class ShowCyviRioConnection(val isNeedToVerifyProfile: Boolean) : ProfileEvent2()
    data class ShowCyviRioBrowserConnection(val isNeedToVerifyProfile: Boolean) : ProfileEvent2()
    data object ShowCyviRioVerificationInfo : ProfileEvent2()
    data object ShowSupport : ProfileEvent2()
}
