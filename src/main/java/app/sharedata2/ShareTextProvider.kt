/*
 * Declares the title and description strings that an implementation must supply.
 */
package app.sharedata2

interface ShareTextProvider {

    fun getTitle(): String

    fun getDescription(): String
}
