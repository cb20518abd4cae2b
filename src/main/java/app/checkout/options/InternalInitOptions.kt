package app.checkout.options

import java.io.Serializable

/**
 * Internal initialization options
 */
data class InternalInitOptions(
    val choosePelneNiaOptions: PelneNiaOptions? = null,
    val sessionId: String? = null,
    // what the SDK's first screen (RefillViewModel) reads: the app's SSO token and session, the refill, top-up and card-register options
    val ssoTokenId: String? = null,
    val sessionOptions: app.screen2.SessionOptions? = null,
    val refillOptions: app.screen2.RefillOptions? = null,
    val lewisOptions: app.screen2.LewisOptions? = null,
    val cardRegisterOptions: app.screen2.CardRegisterOptions? = null,
) : Serializable
