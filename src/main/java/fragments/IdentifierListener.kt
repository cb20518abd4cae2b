/*
 * Declares a callback, onIdentified, which receives one identifier string.
 */
package fragments

interface IdentifierListener {

    fun onIdentified(identifier: String)
}
