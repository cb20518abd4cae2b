/*
 * Drives a phone-number entry screen. onEvent turns each UI action into a handler that launches a
 * coroutine in viewModelScope, replaces the state through the copy-based EnterPhoneState
 * extensions at the bottom, and emits one-shot AuthEffect values for pickers, dialogs and
 * navigation. The normal path is: OnFetchData seeds the country and prefix, then OnNumberChanged
 * reformats on each keystroke. OnGetCodeButtonClicked asks for notification permission, and the
 * permission result formats the number and opens a confirm dialog. Accepting that dialog runs
 * checkAuthProvider, which either shows a captcha or requests an OTP and waits for the first auth
 * action. A captcha token stored on success is cleared again on every OnResume.
 */
package app.auth.phone

import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.viewModelScope
import auth.AuthEventLogger
import auth.LoginInteractor
import auth.OtpRequestViewModel
import auth.PhoneInfo
import auth.PhoneNumberService
import auth.toAuthProvider
import app.preferences.PushTokenStore
import app.ui.codefield.SheetStyle
import app.util3.PhoneNumberHelper
import featuretoggle.FeatureToggler
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.launch
import ru.altavan.core_flagr.api.FlagrConfigRepository
import ru.altavan.core_flagr.api.entity.AuthMethodConfig
import ru.altavan.core_ui.country_picker_util.Country
import ru.altavan.feature_auth.api.EnterPhoneArgument
import ru.altavan.feature_help.api.HelpArgument
import ui.base.MviViewModel

class EnterPhoneViewModel(
    private val phoneManager: PhoneNumberHelper,
    internal val authInteractor: PhoneNumberService,
    private val authManager: OtpRequestViewModel,
    private val userDataInteractor: LoginInteractor,
    private val argument: EnterPhoneArgument,
    internal val enterPhoneAnalyticInteractor: AuthEventLogger,
    private val pushWooshRepository: PushTokenStore,
    private val flagrConfigRepository: FlagrConfigRepository,
    private val featureTogglerInteractor: FeatureToggler
) : MviViewModel<EnterPhoneState, AuthEffect, EnterPhoneAction>(EnterPhoneState()) {
    /**
     * Every branch only starts a coroutine and returns. Match actions by what each handler does:
     * OnCountryIconClicked opens the country picker, and OnHCaptchaProcessed stores the captcha
     * token.
     */
    override fun onEvent(event: EnterPhoneAction) {
        when (event) {
            is EnterPhoneAction.OnFetchData -> loadCountryAndPhone()

            is EnterPhoneAction.OnResume -> onResume()

            is EnterPhoneAction.OnGetCodeButtonClicked -> openNextScreen()

            is EnterPhoneAction.OnCountryIconClicked -> submitPhone()

            is EnterPhoneAction.OnNumberChanged -> onPhoneInput(event.newNumber)

            is EnterPhoneAction.OnCountrySelected -> selectCountry(event.country)

            is EnterPhoneAction.OnBackButtonClicked -> goBack()

            is EnterPhoneAction.OnDialogAccepted -> checkAuthProvider()

            is EnterPhoneAction.OnDialogDismissed -> refreshPhone()

            is EnterPhoneAction.OnHelpClicked -> openHelp()

            is EnterPhoneAction.OnRequestPermissionResult -> onContinue()

            is EnterPhoneAction.OnHCaptchaProcessed -> showError(event.hCaptchaToken)

            is EnterPhoneAction.OnHCaptchaError -> onPhoneEntered(event.message)
        }
    }

    /**
     * Logs the screen view and reads the help flag. It clears encrypted settings, then resolves
     * the country from phoneManager's ISO code. The country is stored as both current and initial
     * country, and the text field starts as that country's dialing prefix.
     */
    private fun loadCountryAndPhone() {
        viewModelScope.launch {
            enterPhoneAnalyticInteractor.logEnterPhoneShown()
            val isUnauthorizedSupport = authInteractor.isUnauthorizedSupportEnabled()
            authInteractor.clearEncryptedSettings()
            val country = authInteractor.findCountryByIso(iso2 = phoneManager.getCountryIso())
            val phoneInfo = authInteractor.buildPhoneInfo(country = country)

            updateState {
                it.buildCountryState(
                    phoneInfo = phoneInfo,
                    country = country,
                    isHelpEnabled = isUnauthorizedSupport
                )
            }
        }
    }

    private fun onPhoneInput(input: TextFieldValue) {
        // Main.immediate runs the body without a re-dispatch when the caller is already on the
        // main thread.
        viewModelScope.launch(Dispatchers.Main.immediate) {
            // The result is used as an ISO code. A blank value keeps the current country. For
            // example, "KZ" against a current iso2 of "ru" gives "kz", which differs, so the
            // region is saved and looked up.
            val isoCode = authInteractor.formatNationalNumber(input.text).lowercase()
            val needUpdateCountry = isoCode.isNotBlank() && isoCode != state.value.country?.iso2
            val selectedCountry = if (needUpdateCountry) {
                authInteractor.saveRegion(iso2 = isoCode)
                authInteractor.findCountryByIso(iso2 = isoCode)
            } else {
                state.value.country
            }
            val phoneInfo = authInteractor.buildPhoneInfo(country = selectedCountry)
            // The length limit is recomputed only when the country changes. Otherwise the stored
            // limit stays. 14 is used when there is no phone info.
            val maxLength = if (needUpdateCountry) phoneInfo?.length ?: 14 else state.value.maxLength
            // Validity is checked against selectedCountry, so a keystroke that switches region is
            // judged by the new country.
            val emitColor = if (authInteractor.isValidNumber(
                    number = input.text,
                    country = selectedCountry
                )
            ) {
                // A valid number turns the get-code button to DEFAULT, and any other input mutes
                // it.
                SheetStyle.DEFAULT
            } else {
                SheetStyle.MUTED
            }

            updateState {
                it.applyCountry(
                    country = selectedCountry,
                    phoneInfo = phoneInfo,
                    input = input,
                    sheet = emitColor,
                    maxLength = maxLength
                )
            }
        }
    }

    /**
     * Suspends the calling coroutine until authActionFlow emits once. That single action goes to
     * AuthActionCollector together with this view model and the phone text.
     */
    private suspend fun observeAuthState(
        authManager: OtpRequestViewModel,
        userDataInteractor: LoginInteractor,
        phone: String
    ) {
        // Only the first auth action after the request is handled
        authManager.authActionFlow
            .take(1)
            .collect(AuthActionCollector(this, phone, userDataInteractor))
    }

    private fun submitPhone() {
        viewModelScope.launch {
            emitSideEffect(AuthEffect.ShowCountryPicker(state.value.flagIconName))
        }
    }

    private fun selectCountry(country: Country?) {
        // The coroutine body is a CountrySelectionLambda built from the picked country, which may
        // be null, and this view model.
        viewModelScope.launch(block = CountrySelectionLambda(country, this))
    }

    private fun openNextScreen() {
        viewModelScope.launch {
            emitSideEffect(AuthEffect.RequestNotificationPermission)
        }
    }

    /**
     * Runs after the permission result. flagIconName holds an iso2 code, taken from the country or
     * the "ru" fallback in applyCountry, and is saved as the region. setPhoneCode opens the
     * confirm dialog showing the formatted number. Push tokens are cleared last.
     */
    private fun onContinue() {
        viewModelScope.launch {
            enterPhoneAnalyticInteractor.logGetCodeClicked(state.value.currentText.text)
            val formattedNumber = authInteractor.formatPhoneNumber(
                phoneNumber = state.value.currentText.text
            )
            authInteractor.saveRegion(iso2 = state.value.flagIconName)
            updateState { it.setPhoneCode(formattedNumber) }
            pushWooshRepository.clearTokens()
        }
    }

    private fun onResume() {
        viewModelScope.launch {
            updateState { it.resetPhoneState() }
        }
    }

    /**
     * The state snapshot in value is taken before the flag configs are refreshed with the typed
     * phone. The captcha check reads isHCaptchaProcessed from that snapshot, while the config
     * values are read after the refresh.
     */
    private fun checkAuthProvider() {
        viewModelScope.launch {
            updateState { it.setLoading() }
            enterPhoneAnalyticInteractor.logEnterPhoneApproved(state.value.currentText.text)
            val value = state.value
            featureTogglerInteractor.updateFlagrConfigs(state.value.currentText.text)
            val isHCaptchaEnabled = flagrConfigRepository.getHCaptchaConfig().isEnabled
            // A provider given in the screen argument wins. Only without one is the flag config
            // consulted, and the result can still be null.
            val authProvider = argument.authProvider?.toAuthProvider()
                ?: flagrConfigRepository.getAuthProvider()?.type

            // The captcha is shown only for the SMS provider with captcha enabled and no token
            // yet. clearLoading only hides the confirm dialog.
            if (authProvider == AuthMethodConfig.AuthProvider.SMS
                && isHCaptchaEnabled
                && !value.isHCaptchaProcessed
            ) {
                updateState { it.clearLoading() }
                emitSideEffect(AuthEffect.OnShowHCaptcha)
            } else {
                // The provider chosen above, from the argument or the flag config, is passed on.
                authManager.requestOtpCode(
                    provider = authProvider,
                    phone = state.value.currentText.text,
                    captcha = state.value.hCaptchaToken
                )
                // Called after the OTP request, so this coroutine stays suspended until the first
                // auth action arrives.
                observeAuthState(authManager, userDataInteractor, state.value.currentText.text)
            }
        }
    }

    private fun openHelp() {
        viewModelScope.launch {
            enterPhoneAnalyticInteractor.logHelpClicked()
            emitSideEffect(AuthEffect.HideKeyboard)
            // Gives the keyboard-hide effect 300 ms before the help screen is emitted with the
            // selected country code.
            delay(300)
            emitSideEffect(AuthEffect.ShowHelp(HelpArgument(state.value.getSelectedCountryCode())))
        }
    }

    /**
     * Handles a captcha failure: the message and phone are logged, and the confirm button returns
     * to DEFAULT.
     */
    private fun onPhoneEntered(message: String) {
        viewModelScope.launch {
            enterPhoneAnalyticInteractor.logHcaptchaError(message = message, enteredPhone = state.value.currentText.text)
            updateState { it.resetDefault() }
        }
    }

    /**
     * The token is stored and isHCaptchaProcessed set to true before checkAuthProvider is
     * launched. The second pass then skips the captcha branch and sends the token with the OTP
     * request.
     */
    private fun showError(token: String?) {
        viewModelScope.launch {
            updateState { it.setErrorMessage(token) }
            checkAuthProvider()
        }
    }

    /**
     * Logs the change-phone choice and hides the confirm dialog so the number can be edited.
     */
    private fun refreshPhone() {
        viewModelScope.launch {
            enterPhoneAnalyticInteractor.logChangePhoneClicked(state.value.currentText.text)
            updateState { it.clearErrorState() }
        }
    }

    private fun goBack() {
        viewModelScope.launch {
            emitSideEffect(AuthEffect.Finish)
        }
    }

    /**
     * Puts the confirm button back to DEFAULT and hides the confirm dialog.
     */
    internal suspend fun resetState() {
        updateState { it.toDefaultState() }
    }

    private fun EnterPhoneState.toDefaultState() = copy(
        confirmButtonState = SheetStyle.DEFAULT,
        isShowConfirmDialog = false
    )

    /**
     * The cursor is placed after the prefix. For example, a country code of length 2 gives
     * TextRange(2). A missing PhoneInfo gives an empty field and a limit of 14.
     */
    private fun EnterPhoneState.buildCountryState(
        phoneInfo: PhoneInfo?,
        country: Country,
        isHelpEnabled: Boolean
    ) = copy(
        currentText = TextFieldValue(
            text = phoneInfo?.countryCode.orEmpty(),
            selection = TextRange(phoneInfo?.countryCode.orEmpty().length)
        ),
        flagIconName = country.iso2,
        country = country,
        initialCountry = country,
        exampleNumber = phoneInfo?.exampleNumber,
        maxLength = phoneInfo?.length ?: 14,
        isHelpEnabled = isHelpEnabled
    )

    /**
     * Without a country, the flag falls back to "ru" while country itself stays null.
     */
    private fun EnterPhoneState.applyCountry(
        country: Country?,
        phoneInfo: PhoneInfo?,
        input: TextFieldValue,
        sheet: SheetStyle,
        maxLength: Int,
    ) = copy(
        flagIconName = country?.iso2 ?: "ru",
        currentText = input,
        country = country,
        getCodeButtonState = sheet,
        exampleNumber = phoneInfo?.exampleNumber,
        maxLength = maxLength
    )

    private fun EnterPhoneState.setLoading() = copy(
        confirmButtonState = SheetStyle.LOADING,
    )

    private fun EnterPhoneState.clearLoading() = copy(
        isShowConfirmDialog = false,
    )

    private fun EnterPhoneState.clearErrorState() = copy(
        isShowConfirmDialog = false,
    )

    private fun EnterPhoneState.resetDefault() = copy(
        confirmButtonState = SheetStyle.DEFAULT,
    )

    /**
     * Despite the name, this records the captcha token and marks the captcha as passed.
     */
    private fun EnterPhoneState.setErrorMessage(token: String?) = copy(
        isHCaptchaProcessed = true,
        hCaptchaToken = token
    )

    private fun EnterPhoneState.setPhoneCode(formattedNumber: String) = copy(
        isShowConfirmDialog = true,
        formattedNumber = formattedNumber,
    )

    /**
     * Run on each resume, so returning to the screen forgets any earlier captcha token.
     */
    private fun EnterPhoneState.resetPhoneState() = copy(
        isHCaptchaProcessed = false,
        hCaptchaToken = null
    )

    private companion object
}
