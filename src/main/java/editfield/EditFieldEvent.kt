/*
 * Actions the edit screen sends to its view model: save entered text, validate a field, or go
 * back.
 */
package editfield

import ru.altavan.feature_fill_payment_personal_info.impl.caltefen.entity.UserField

sealed class EditFieldEvent {
    data class OnSaveClick(val text: String) : EditFieldEvent()
    data class OnValidateField(val fieldType: UserField, val text: String) : EditFieldEvent()
    data object OnBackClick : EditFieldEvent()
}
