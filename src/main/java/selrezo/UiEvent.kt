/*
 * User actions that the view passes to the view model's onEvent.
 */
package selrezo

sealed class UiEvent {

	data object OnSuccessButtonClick : UiEvent()
}
