/*
 * Serializable wrapper around one session id string, with no validation or other state.
 */
package app.checkout.options

import java.io.Serializable

public class SessionToken(public val sessionId: String) : Serializable
