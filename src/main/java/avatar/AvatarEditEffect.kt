/*
 * One-off commands the view model emits for the sheet to carry out.
 */
package avatar

sealed interface AvatarEditEffect {

    data object CloseScreen : AvatarEditEffect

    data object OpenGallery : AvatarEditEffect

    data class ReturnUpdateResult(val errorMessage: String = "") : AvatarEditEffect
}
