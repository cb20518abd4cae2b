package editfield

import androidx.lifecycle.viewModelScope
import ui.base.MviViewModel
import app.data.AppPreferences
import kotlinx.coroutines.launch
import api.result.ApiResult
import ru.altavan.data_profile.api.entity.ProfileRepository
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.ProfileResponseModel
import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField
import app.ui.codefield.SheetStyle
import userfield.validation.FieldValidator

class EditFieldViewModel(
    private val fieldType: UserField,
    private val profileRepository: ProfileRepository,
    private val dataStoreRepository: AppPreferences,
    private val interactor: FieldValidator,
) : MviViewModel<EditFieldState, EditFieldEffect, EditFieldEvent>(EditFieldState()) {
    private fun onBackClick() {
        viewModelScope.launch {
            emitSideEffect(EditFieldEffect.BackClick)
        }
    }

    private fun onSaveClick(text: String) {
        viewModelScope.launch {
            // Saving re-fetches the whole profile because saveProfile takes every field; only the
            // edited one is replaced.
            when (val result = profileRepository.getProfile()) {
                is ApiResult.Success -> {
                    val profile = result.data
                    val profileModel = ProfileResponseModel(
                        name = profile.name,
                        lastName = profile.lastName,
                        cpf = profile.cpf,
                        rut = profile.rut,
                        email = profile.email,
                        promotionNotification = profile.promotionNotification
                            ?: dataStoreRepository.isInsuranceAccepted(),
                        rideNotification = profile.rideNotification
                            ?: dataStoreRepository.isPushEnabled(),
                        null,
                    )

                    // The when is exhaustive over UserField, so a new field type must be handled
                    // here before this compiles.
                    val updatedModel = when (fieldType) {
                        UserField.NAME -> profileModel.copy(name = text)
                        UserField.LASTNAME -> profileModel.copy(lastName = text)
                        UserField.CPF -> profileModel.copy(cpf = text)
                        UserField.RUT -> profileModel.copy(rut = text)
                        UserField.EMAIL -> profileModel.copy(email = text)
                        // UNKNOWN has no profile field, so nothing is saved and no effect is
                        // emitted; the screen stays open.
                        UserField.UNKNOWN -> return@launch
                    }

                    when (
                        val saveResult = profileRepository.saveProfile(
                            email = updatedModel.email,
                            name = updatedModel.name,
                            lastName = updatedModel.lastName,
                            cpf = updatedModel.cpf,
                            rut = updatedModel.rut,
                            promotionNotification = updatedModel.promotionNotification,
                            rideNotification = updatedModel.rideNotification,
                        )
                    ) {
                        is ApiResult.Success -> emitSideEffect(EditFieldEffect.BackClick)
                        is ApiResult.Error -> saveResult.message?.let { message ->
                            emitSideEffect(
                                EditFieldEffect.ShowErrorToast(message)
                            )
                        }
                    }
                }

                is ApiResult.Error -> {
                    result.message?.let { message ->
                        emitSideEffect(EditFieldEffect.ShowErrorToast(message))
                    }
                }
            }
        }
    }

    /**
     * Uses the fieldType carried by the event, not the one the view model was built with.
     */
    private fun validateField(fieldType: UserField, text: String) {
        val fieldIsValid: Boolean =interactor.isValid(fieldType, text)
        publishValidation(isFieldValid = fieldIsValid)
    }

    private fun publishValidation(isFieldValid: Boolean) {
        viewModelScope.launch {
            // Valid text enables the button (DEFAULT); invalid text mutes it again.
            val style = if (isFieldValid) SheetStyle.DEFAULT else SheetStyle.MUTED
            updateState { it.withButtonState(buttonState = style) }
        }
    }

    /**
     * Each event starts its own coroutine; two quick save taps can issue two fetch-and-save
     * rounds.
     */
    override fun onEvent(event: EditFieldEvent) {
        when (event) {
            is EditFieldEvent.OnSaveClick -> onSaveClick(event.text)
            EditFieldEvent.OnBackClick -> onBackClick()
            is EditFieldEvent.OnValidateField -> validateField(event.fieldType, event.text)
        }
    }
}
