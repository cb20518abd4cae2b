/*
 * Decides which verification effect to emit when the user confirms, and puts the isFromProfile
 * flag given at construction into every effect. The state is Unit, so side effects are its only
 * output.
 */
package app.auth.verification

import androidx.lifecycle.viewModelScope
import app.profile.api.ProfileRepository2
import kotlinx.coroutines.launch
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ui.base.MviViewModel

class VerificationInfoViewModel(
    private val isFromProfile: Boolean,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val profileInteractor: ProfileRepository2,
) : MviViewModel<Unit, VerificationEffect, AuthStep>(Unit) {

    override fun onEvent(event: AuthStep) {
        when (event) {
            AuthStep.Verify -> {
                viewModelScope.launch {
                    val deepLinkConfig = flagrConfigRepository.getCyviRioDeeplinkConfig()
                    // A null config and a disabled one both lead to VerifyCyviRio.
                    if (deepLinkConfig?.isEnabled == true) {
                        emitSideEffect(VerificationEffect.VerifyCyviRioInBrowser(isFromProfile))
                    } else {
                        emitSideEffect(VerificationEffect.VerifyCyviRio(isFromProfile))
                    }

                    // Runs in the same coroutine after the effect is emitted, with forceUpdate set
                    // to true.
                    profileInteractor.getProfile(forceUpdate = true)
                }
            }
        }
    }

}
