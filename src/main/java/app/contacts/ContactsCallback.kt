/*
 * Listener for a contacts load: start, result list, or cancellation.
 */
package app.contacts

interface ContactsCallback {

    fun onStart()

    fun onResult(result: List<Contact>)

    fun onCancelled()
}
