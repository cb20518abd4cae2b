package app.screen2

import java.io.Serializable

/**
 * The card-register options the pay SDK was opened with (InternalInitOptions' card-register part),
 * read by the SDK's first screen; no reader takes a member of them yet.
 */
class CardRegisterOptions : Serializable
