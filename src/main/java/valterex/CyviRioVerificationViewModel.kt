/*
 * Runs a verification screen that either checks a code returned to the app or opens a browser
 * page, reporting results through state updates and one-shot side effects. On creation, a non-null
 * code goes to the auth API and the response status becomes a ConnectionState. Without a code, the
 * remote config is fetched and checked, then handleConfig chooses which URL to open. A missing
 * config, a required empty field or a failed verify call all go through resetState. On resume the
 * profile is reloaded to decide whether to keep showing verification or close the screen.
 */
package valterex

import androidx.lifecycle.viewModelScope
import api.result.getOrNull
import api.result.onError
import api.result.onSuccess
import kotlinx.coroutines.launch
import app.profile.api.ProfileRepository2
import auth.CyviRioAuthLinkBuilder
import cyvirio.CyviRioAuthApi
import app.data.AppPreferences
import ui.base.MviViewModel
import ru.altavan.base_profile.api.entity.Profile.CyviRioStatus
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.CyviRioAuthConfig
import ru.altavan.data_mos_id_auth.api.entity.CyviRioVerificationResponse
import ru.altavan.feature_auth.api.CyviRioVerificationStageArgument

internal class CyviRioVerificationViewModel(
  private val verificationStage: CyviRioVerificationStageArgument,
  private val code: String?,
  private val isFromLeading: Boolean,
  private val flagrConfigRepository: FlagrConfigRepository,
  private val cyviRioUrlInteractor: CyviRioAuthLinkBuilder,
  private val cyviRioAuthRepository: CyviRioAuthApi,
  private val profileInteractor: ProfileRepository2,
  private val dataStoreRepository: AppPreferences
) : MviViewModel<ValteRexState, VerificationEffect, ValteRexEvent>(
  initialState = ValteRexState()
) {

  init {
    // With a returned code verify it, otherwise open the Mos ID page from the remote config
    viewModelScope.launch {
      if (code != null) {
        verifyCyviRio(code)
      } else {
        val cyviRioAuthConfig = flagrConfigRepository.getCyviRioAuthConfig()
        // A null config, or any of the three empty fields below, stops here with an error and
        // closes the screen, so handleConfig never sees an incomplete config.
        if (cyviRioAuthConfig == null) {
          resetState()
          return@launch
        }
        if (cyviRioAuthConfig.mosRedirectUri.isNullOrEmpty()
          || cyviRioAuthConfig.mosBaseUrlAuth.isNullOrEmpty()
          || cyviRioAuthConfig.mosScope.isNullOrEmpty()
        ) {
          resetState()
          return@launch
        }
        handleConfig(cyviRioAuthConfig)
      }
    }
  }

  /**
   * Sends Finish(true), the only call in this class that passes true.
   */
  private fun showLoading() {
    viewModelScope.launch {
      emitSideEffect(VerificationEffect.Finish(true))
    }
  }

  /**
   * Sends ShowHelpSheet. It handles OnWriteToSupportClick.
   */
  private fun finishVerification() {
    viewModelScope.launch {
      emitSideEffect(VerificationEffect.ShowHelpSheet)
    }
  }

  private fun checkProfileStatus() = viewModelScope.launch {
    // A null result, a failed load or a missing status falls to the else branch and changes
    // nothing.
    profileInteractor.getProfile(true).let { apiResult ->
      when (apiResult?.getOrNull()?.cyviRioStatus) {
        CyviRioStatus.VerificationRequired -> {
          updateState { it.copy(connectionState = ConnectionState.Verification) }
        }

        // Any of these three final statuses closes the screen with Finish(false) rather than
        // updating state.
        CyviRioStatus.AgeRestricted,
        CyviRioStatus.Restricted,
        CyviRioStatus.OK -> {
          emitSideEffect(VerificationEffect.Finish(false))
        }

        else -> Unit
      }
    }
  }

  private suspend fun verifyCyviRio(cyviRioCode: String) {
    cyviRioAuthRepository.verifyCode(
      code = cyviRioCode,
      scheme = cyviRioUrlInteractor.getScheme(),
      fromLeading = isFromLeading
    ).onSuccess { verificationResponse ->
      val connectionState = when (verificationResponse.status) {
        // A response without a status is treated like OK, so it still shows Success.
        CyviRioVerificationResponse.Status.OK, null -> ConnectionState.Success
        CyviRioVerificationResponse.Status.VerificationRequired -> ConnectionState.Verification
        CyviRioVerificationResponse.Status.AgeRestricted -> ConnectionState.AgeRestricted
      }
      updateState {
        applyVerificationResult(connectionState, it)
      }
      // The leading flag is cleared only after a successful verify. The error path leaves the
      // saved value as it was.
      dataStoreRepository.saveIsFromLeading(false)
    }.onError {
      resetState()
    }
  }

  private fun applyVerificationResult(
    connectionState: ConnectionState,
    state: ValteRexState
  ): ValteRexState {
    return state.copy(
      connectionState = connectionState
    )
  }

  /**
   * The error is emitted before Finish(false), so the error effect reaches the collector ahead of
   * the close.
   */
  private suspend fun resetState() {
    emitSideEffect(
      VerificationEffect.ShowError
    )
    emitSideEffect(VerificationEffect.Finish(false))
  }

  private suspend fun handleConfig(cyviRioAuthConfig: CyviRioAuthConfig) {
    // A Verify stage not started from the profile only ever opens the approve URL. If that URL is
    // empty, it shows the error and closes. The return keeps it out of the profile and auth-link
    // branch below.
    if (verificationStage is CyviRioVerificationStageArgument.Verify && verificationStage.isFromProfile.not()) {
      if (cyviRioAuthConfig.mosProfileApproveUrl.isNullOrEmpty().not()) {
        val url = cyviRioAuthConfig.mosProfileApproveUrl ?: ""
        emitSideEffect(
          VerificationEffect.ShowBrowser(url)
        )
      } else {
        resetState()
      }
      return
    }

    val mosProfileUrl = cyviRioAuthConfig.mosProfileUrl
    // Example: Verify from the profile with a non-empty mosProfileUrl opens that URL. Any other
    // stage, or an empty profile URL, opens the built auth link.
    val url = if (verificationStage is CyviRioVerificationStageArgument.Verify && mosProfileUrl.isNullOrEmpty().not()) {
      mosProfileUrl ?: ""
    } else {
      cyviRioUrlInteractor.buildAuthLink()
    }
    emitSideEffect(
      VerificationEffect.ShowBrowser(url)
    )
  }

  /**
   * OnFinish closes the screen with Finish(false) and emits nothing else.
   */
  private fun dismissError() = viewModelScope.launch {
    emitSideEffect(VerificationEffect.Finish(false))
  }

  override fun handleEvent(event: ValteRexEvent) {
    when (event) {
      ValteRexEvent.OnVerifyClick -> showLoading()
      ValteRexEvent.OnWriteToSupportClick -> finishVerification()
      is ValteRexEvent.OnFinish -> dismissError()
      ValteRexEvent.OnResume -> checkProfileStatus()
    }
  }
}
