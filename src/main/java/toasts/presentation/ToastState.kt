package toasts.presentation

/**
 * The VPN toast's state (written from WalletPresenter, which sets it): a VPN network is up, and the
 * toast may show; the toast is drawn while both hold.
 */
data class ToastState(
    val isVpnConnected: Boolean = false,
    val isToastVisible: Boolean = true,
)
