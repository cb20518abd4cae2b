/*
 * Read-only holder for one contact: name, phone and optional image URI.
 */
package app.contacts

class Contact(
        val name: String,
        val phone: String,
        val imageUri: String?)
