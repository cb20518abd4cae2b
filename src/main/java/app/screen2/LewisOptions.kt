package app.screen2

import java.io.Serializable

/**
 * The top-up (Lewis) options the pay SDK was opened with (InternalInitOptions' Lewis part), read by
 * the SDK's first screen; no reader takes a member of them yet.
 */
class LewisOptions : Serializable
