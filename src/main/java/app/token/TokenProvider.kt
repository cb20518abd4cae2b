/*
 * Supplies a token string through one synchronous get call.
 */
package app.token

interface TokenProvider {
    fun get(): String
}
