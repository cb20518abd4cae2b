/*
 * Lists the two auto-renewal dialog actions, one per button, which AutoRenewalViewModel.onEvent
 * handles.
 */
package app.renewal

sealed class RenewalDialogEvent {

    data object OnPositiveButtonClick : RenewalDialogEvent()

    data object OnNegativeButtonClick : RenewalDialogEvent()
}
