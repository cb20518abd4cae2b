/*
 * Groups a string's characters with dots as 1, 2 and the rest.
 */
package app.util3

object PhoneCodeFormatter {

    fun String.formatDigitGroups() : String {
        val first = substring(0, 1)
        val second = substring(1, 3)
        val third = substring(3)
        // "123456" gives "1.23.456", which is cut to "1.23.45". Fewer than 3 characters throws.
        return "${first}.${second}.$third".take(7)
    }
}
