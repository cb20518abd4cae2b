package notifications

/**
 * One-off effects of NotificationsSheetViewModel: close the sheet, or open the wallet screen.
 */
sealed class SheetEffect {
    data object Closed : SheetEffect()
    data object ShowWalletScreen : SheetEffect()
}
