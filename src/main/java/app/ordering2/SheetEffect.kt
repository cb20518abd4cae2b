/*
 * One-shot actions that the view model asks the sheet's screen to carry out.
 */
package app.ordering2

internal sealed class SheetEffect {
    data object DismissSheet : SheetEffect()

    data object ShowHelp : SheetEffect()
}
