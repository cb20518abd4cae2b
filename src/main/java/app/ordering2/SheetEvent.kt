/*
 * Inputs sent to the view model's onEvent, coming from the sheet fragment's back handling and
 * lifecycle and from the rendered view.
 */
package app.ordering2

internal sealed class SheetEvent {

    data object OnLifeHacksButtonClick : SheetEvent()

    data object OnHelpButtonClick : SheetEvent()

    data object OnCloseSheet : SheetEvent()

    data object OnBackPressed : SheetEvent()

    data object OnBackFromLifeHacks : SheetEvent()

    data object OnStart : SheetEvent()

    data object OnStop : SheetEvent()

}
