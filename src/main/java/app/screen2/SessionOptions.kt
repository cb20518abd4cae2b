package app.screen2

import java.io.Serializable

/** The pay session the SDK continues, by its id. */
data class SessionOptions(
    val sessionId: String?,
) : Serializable
