/*
 * Common Serializable base for the authorization steps a payment tool can hold.
 */
package payment.auth

import java.io.Serializable

sealed class AuthorizationStep : Serializable
