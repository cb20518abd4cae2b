/*
 * Contract for one nullable token: read it, save it, clean storage.
 */
package auth.token

internal interface TokenStorage {
    val token: String?
    fun saveToken(token: String)
    fun clean()
}
