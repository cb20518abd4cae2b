/*
 * Contract that turns possibly null raw text into a non-null string.
 */
package text

interface TextCleaner {
    fun clean(rawText:String?):String
}
