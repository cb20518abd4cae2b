/*
 * Supplies a single string on demand through getText.
 */
package app.payment.ui3

interface TextProvider {
    fun getText(): String
}
