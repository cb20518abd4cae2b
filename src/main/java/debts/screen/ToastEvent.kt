package debts.screen

/**
 * Events the toast view sends: host lifecycle start and stop, and toast taps.
 */
internal sealed class ToastEvent {
    data object OnStart : ToastEvent()
    data object OnStop : ToastEvent()
    data object OnToastClick : ToastEvent()
}
