/*
 * Declares a contract with one method, dismiss, which takes no arguments and returns nothing.
 */
package fragments

interface Dismissible {
    fun dismiss()
}
