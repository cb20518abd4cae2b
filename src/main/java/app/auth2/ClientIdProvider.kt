/*
 * Supplies the client id that toErrorResponse puts into every error.
 */
package app.auth2

interface ClientIdProvider {
    fun getClientId(): String
}
