package app.checkout.options

import java.io.Serializable

/**
 * Internal initialization options
 */
internal data class InternalInitOptions(
    val choosePelneNiaOptions: PelneNiaOptions? = null,
    val sessionId: String? = null
) : Serializable
