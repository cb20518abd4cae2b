package debts.screen

/**
 * One-off commands telling the view to open or close the debts sheet.
 */
internal sealed class SideEffect {
    data object ShowDebtsSheet : SideEffect()
    data object DismissDebtsSheet : SideEffect()
}
