/*
 * Sealed hierarchy of authentication steps; Verify is its only step.
 */
package app.auth.verification

sealed class AuthStep {
    data object Verify : AuthStep()
}
