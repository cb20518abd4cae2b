package app.screen2

import java.io.Serializable

/**
 * The refill options the pay SDK was opened with (InternalInitOptions' refill part), handed to the
 * tool list's new-card and SBP entries; no reader takes a member of them yet.
 */
class RefillOptions : Serializable
