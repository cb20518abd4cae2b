/*
 * Reports a single boolean checked state to callers.
 */
package selection

interface FlagrRepository {

    fun isChecked(): Boolean

}
