/*
 * One-shot effects from the view model; DismissSheet closes the sheet.
 */
package selrezo

sealed class SideEffect {

	data object DismissSheet : SideEffect()
}
