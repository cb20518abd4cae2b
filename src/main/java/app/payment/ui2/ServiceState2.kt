package app.payment.ui2

/**
 * Service availability state.
 * [Unavailable] marks a service that cannot be used.
 */
sealed class ServiceState2 {
    /**
     * A class, so each DefaultState is a new instance, unlike the Unavailable singleton.
     */
    class DefaultState : ServiceState2()
    data object Unavailable : ServiceState2()
}
