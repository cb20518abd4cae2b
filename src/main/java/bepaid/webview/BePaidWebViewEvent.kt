package bepaid.webview

/**
 * Events the AlleRa screen sends to BePaidWebViewModel.handleEvent: start, the success page
 * reached, the first page shown, and leaving (back or the fail page).
 */
internal sealed class BePaidWebViewEvent {
    data object InitAction : BePaidWebViewEvent()
    data object AuthSelection : BePaidWebViewEvent()
    data object OpenReferralSheetAction : BePaidWebViewEvent()
    data object EditField : BePaidWebViewEvent()
}
