/*
 * Lists the two icon states and maps a string to one of them, ignoring case.
 */
package wallet

import java.util.Locale
import kotlin.jvm.JvmStatic

enum class IconType {

    COMPLETE, WAITING;

    companion object {
        @JvmStatic
        fun fromValue(value: String): IconType {
            for (entry in IconType.entries) {
                if (entry.name.lowercase(Locale.ROOT) == value.lowercase(Locale.ROOT)) {
                    return entry
                }
            }
            // Any unmatched string, such as "done", falls back to WAITING.
            return WAITING
        }
    }
}
