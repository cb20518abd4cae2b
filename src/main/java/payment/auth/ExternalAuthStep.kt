/*
 * Authorization step that carries only the URL for external authorization.
 */
package payment.auth

class ExternalAuthStep(
        val authUrl: String
) : AuthorizationStep()
