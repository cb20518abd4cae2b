/*
 * Loads the user's profile into screen state for a personal-info sheet, and turns UI events into
 * one-shot effects. onEvent is the single entry point: fetch and retry run loadProfileState, field
 * clicks emit an edit-screen effect for the matching UserField, and save emits a finish effect. On
 * success the state is first filled from the profile. A second update then sets which of the CPF
 * and RUT fields is shown and whether save is disabled, chosen by the payment method and then the
 * country code.
 */
package dratalio.state

import androidx.lifecycle.viewModelScope
import api.result.ApiResult
import kotlinx.coroutines.launch
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.data_profile.api.entity.response.ProfileResponse
import ru.altavan.feature_fill_payment_personal_info.api.entity.DrataLioPaymentMethod
import ru.altavan.feature_fill_payment_personal_info.api.entity.PaymentPersonalInfoSheetArgument
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import ui.base.MviViewModel

class PersonalInfoViewModel(
    argument: PaymentPersonalInfoSheetArgument,
    profileRepository: ProfileRepository,
) : MviViewModel<DrataLioState, DrataLioEffect, DrataLioEvent>(DrataLioState()) {

    private val argument = argument
    private val profileRepository = profileRepository

    /**
     * The when has no else branch, so adding a DrataLioEvent subtype will not compile until it is
     * handled here.
     */
    override fun onEvent(event: DrataLioEvent) {
        when (event) {
            // Save does not write anything to the profile; it only emits FinishEffect.
            DrataLioEvent.SaveClicked -> requestProfileLoad()
            DrataLioEvent.RetryClicked, DrataLioEvent.FetchData -> loadProfileState()
            DrataLioEvent.CpfClicked -> editCpfField()
            DrataLioEvent.LastNameClicked -> editLastNameField()
            DrataLioEvent.NameClicked -> editNameField()
            DrataLioEvent.RutClicked -> editRutField()
            DrataLioEvent.EmailClicked -> editEmailField()
        }
    }

    private fun requestProfileLoad() {
        viewModelScope.launch {
            emitSideEffect(DrataLioEffect.FinishEffect)
        }
    }

    /**
     * Each edit helper launches in viewModelScope and emits OpenEditFieldScreenEffect with its own
     * UserField; none of them changes state.
     */
    private fun editCpfField() {
        viewModelScope.launch {
            emitSideEffect(DrataLioEffect.OpenEditFieldScreenEffect(UserField.CPF))
        }
    }

    private fun editEmailField() {
        viewModelScope.launch {
            emitSideEffect(DrataLioEffect.OpenEditFieldScreenEffect(UserField.EMAIL))
        }
    }

    private fun editLastNameField() {
        viewModelScope.launch {
            emitSideEffect(DrataLioEffect.OpenEditFieldScreenEffect(UserField.LASTNAME))
        }
    }

    private fun editNameField() {
        viewModelScope.launch {
            emitSideEffect(DrataLioEffect.OpenEditFieldScreenEffect(UserField.NAME))
        }
    }

    private fun editRutField() {
        viewModelScope.launch {
            emitSideEffect(DrataLioEffect.OpenEditFieldScreenEffect(UserField.RUT))
        }
    }

    private fun loadProfileState() {
        viewModelScope.launch {
            // On error only screenState changes, so fields from an earlier successful load stay in
            // the state.
            when (val result = profileRepository.getProfile(true)) {
                is ApiResult.ApiResultError -> updateState { state -> state.toErrorState() }
                is ApiResult.ApiResultSuccess -> {
                    // true when the name or the email is missing
                    val isCompleteProfile = result.data.name.isNullOrEmpty() || result.data.email.isNullOrEmpty()
                    // The loaded fields are written before the field-visibility flags, so the
                    // later copy keeps the profile values and only overlays isCpfShown, isRutShown
                    // and isSaveDisabled.
                    updateState { state -> state.toLoadedState(result) }
                    // The Pix payment method is checked before the country, so Pix with
                    // countryCode "cl" still shows CPF and hides RUT. Country codes match only the
                    // exact lowercase strings "br" and "cl".
                    when (argument.paymentMethod) {
                        is DrataLioPaymentMethod.Pix -> updateState { state -> state.toPixState(isCompleteProfile, result) }
                        else -> when (argument.countryCode) {
                            "br" -> updateState { state -> state.toCpfState(isCompleteProfile, result) }
                            "cl" -> updateState { state -> state.toRutState(isCompleteProfile, result) }
                            else -> updateState { state -> state.toDefaultState(isCompleteProfile) }
                        }
                    }
                }
            }
        }
    }

    private fun DrataLioState.toErrorState(): DrataLioState {
        return copy(
            screenState = DrataLioState.ScreenState.Error,
        )
    }

    private fun DrataLioState.toLoadedState(apiResultSuccess: ApiResult.ApiResultSuccess<ProfileResponse>): DrataLioState {
        return copy(
            screenState = DrataLioState.ScreenState.Loaded,
            paymentMethod = argument.paymentMethod,
            name = apiResultSuccess.data.name,
            lastName = apiResultSuccess.data.lastName,
            email = apiResultSuccess.data.email,
            cpf = apiResultSuccess.data.cpf,
            rut = apiResultSuccess.data.rut,
        )
    }

    private fun DrataLioState.toPixState(
        isCompleteProfile: Boolean,
        apiResultSuccess: ApiResult.ApiResultSuccess<ProfileResponse>,
    ): DrataLioState {
        return copy(
            isCpfShown = true,
            isRutShown = false,
            isSaveDisabled = isCompleteProfile || apiResultSuccess.data.cpf.isNullOrEmpty(),
        )
    }

    private fun DrataLioState.toCpfState(
        isCompleteProfile: Boolean,
        apiResultSuccess: ApiResult.ApiResultSuccess<ProfileResponse>,
    ): DrataLioState {
        return copy(
            isCpfShown = true,
            isRutShown = false,
            isSaveDisabled = isCompleteProfile || apiResultSuccess.data.cpf.isNullOrEmpty(),
        )
    }

    private fun DrataLioState.toRutState(
        isCompleteProfile: Boolean,
        apiResultSuccess: ApiResult.ApiResultSuccess<ProfileResponse>,
    ): DrataLioState {
        // Save is disabled when name, email or rut is null or empty; cpf is ignored here.
        return copy(
            isCpfShown = false,
            isRutShown = true,
            isSaveDisabled = isCompleteProfile || apiResultSuccess.data.rut.isNullOrEmpty(),
        )
    }

    private fun DrataLioState.toDefaultState(
        isCompleteProfile: Boolean,
    ): DrataLioState {
        // Neither document field is shown, so only name and email decide whether save is disabled.
        return copy(
            isCpfShown = false,
            isRutShown = false,
            isSaveDisabled = isCompleteProfile,
        )
    }

    private companion object
}
