/*
 * User actions the sheet view sends to the view model's handleEvent.
 */
package mitenix

sealed class GoalSheetEvent {
    data object OnFinishButtonClicked : GoalSheetEvent()

    data object OnTermsAndConditionsClicked : GoalSheetEvent()
}
