package notifications

/**
 * What the notifications sheet sends to NotificationsSheetViewModel: shown, dismissed, expanded.
 */
sealed class SheetAction {
    data object Show : SheetAction()
    data object Dismiss : SheetAction()
    data object Expand : SheetAction()
}
