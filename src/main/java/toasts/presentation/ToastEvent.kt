package toasts.presentation

/** What the VPN toast tells WalletPresenter (written from its handleEvent): the toast started, its cross was tapped. */
sealed class ToastEvent {
    data object OnInitData : ToastEvent()
    data object OnCrossClicked : ToastEvent()
}
