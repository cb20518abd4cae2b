package app.checkout.options

import java.io.Serializable

/**
 * Internal initialization options
 */
data class InternalInitOptions(
    val choosePelneNiaOptions: PelneNiaOptions? = null,
    val sessionId: String? = null
) : Serializable
