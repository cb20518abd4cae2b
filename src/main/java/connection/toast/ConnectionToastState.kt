package connection.toast

/** What the connection toast shows; NoneState hides it. */
data class ConnectionToastState(
    val toastState: ToastState = ToastState.NoneState,
)

enum class ToastState {
    NoneState,
    DisabledGpsState,
    RestoreState,
    NotConnectionState,
    RestoreCompleteState,
}
