package ru.telvolin.paysdk

import androidx.activity.result.ActivityResultLauncher
import app.payment.api.PaymentEvents
import app.screen2.ObvoVikInitOptions
import environment.Environment2

/**
 * The pay SDK's set-up as the app drives it (the app reaches it under this short name): the
 * launcher that opens the SDK's screen, the backend environment, the mode flag and the source of
 * pay session ids are set first; passing the init options then opens the SDK's screen through the
 * launcher. Nothing is opened before a launcher is set.
 */
object b_2 {
    var launcher: ActivityResultLauncher<ObvoVikInitOptions>? = null
        private set
    var environment: Environment2 = Environment2.Production()
        private set
    var mode: Int = 0
        private set
    var sessionIdSource: PaymentEvents? = null
        private set

    /** Sets the launcher that opens the SDK's screen. */
    fun b(launcher: ActivityResultLauncher<ObvoVikInitOptions>) {
        this.launcher = launcher
    }

    /** Sets the backend environment. */
    fun d(environment: Environment2) {
        this.environment = environment
    }

    /** Sets the mode flag the SDK opens in. */
    fun l(mode: Int) {
        this.mode = mode
    }

    /** Sets where the SDK takes its pay session ids from. */
    fun k(source: PaymentEvents) {
        sessionIdSource = source
    }

    /** Opens the SDK's screen with these options through the launcher set before. */
    fun i(options: ObvoVikInitOptions) {
        launcher?.launch(options)
    }

    /** The SDK's running instance, as the app reaches it once a result is back. */
    object a_5 {
        /** Ends the SDK's session: the launcher set before is unregistered and forgotten. */
        fun j() {
            launcher?.unregister()
            launcher = null
        }
    }
}
