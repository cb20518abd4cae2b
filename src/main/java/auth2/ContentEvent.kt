/*
 * Events the code screen sends upward: an idle marker or a changed code value.
 */
package auth2

import androidx.compose.ui.text.input.TextFieldValue

sealed class ContentEvent {
    object Idle : ContentEvent()
    data class OnCodeChanged(val textValue: TextFieldValue) : ContentEvent()
}
