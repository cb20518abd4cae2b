package app.screen2

import java.io.Serializable
import pay.empty.PayError

/**
 * The result a pay screen hands back: how it ended and, when it failed, the error. Serializable,
 * so it can travel in a fragment result bundle.
 */
data class ObvoVikResult(
    val resultMessageType: PayResultType,
    val error: PayError? = null,
) : Serializable {
    val resultType: PayResultType get() = resultMessageType
}
