package app.screen2

import java.io.Serializable

/** The card a binding registered, as the pay SDK hands it back: its masked number. */
data class CardRegisterMessage(val maskedPan: String?) : Serializable
